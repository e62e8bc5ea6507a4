/*
 * Shows the customer-service phone number fetched from the server and dials it when the call
 * button is pressed. initData's request fills phone and the label. The click handler acts only
 * once phone is set, and it places the call only when the call permission is granted.
 */
package com.lc.tgxm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostContact;
import com.lc.tgxm.util.UtilPermission;
import com.zcx.helper.http.AsyCallBack;

/**
 * 联系我们
 */

public class ContactActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_tel;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_contact_us,R.string.contact_us);
        initData();
        initView();
    }
    private void initView() {
        Button btn = (Button) findViewById(R.id.btn_call);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        btn.setOnClickListener(this);
    }
    private void initData() {
        new PostContact(new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // The success payload is cast to String, so the response must carry the number as
                // text; the label shows it after a fixed prefix.
                phone = (String) o;
                tv_tel.setText("示例学苑客服："+phone);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this,true);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Until the number arrives phone is null and a click does nothing. ACTION_CALL dials
        // directly, so CALL_PHONE is checked first; without it the permission is requested and
        // this click places no call.
        if (phone!=null) {
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);

            //检查权限
            int permission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);

            if (permission== PackageManager.PERMISSION_GRANTED)
            {

                startActivity(intent);
            } else {
                UtilPermission.Permission(this, Manifest.permission.CALL_PHONE);
            }
        }
    }

}
