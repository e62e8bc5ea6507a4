/*
 * Edits the user's saved address. It shows the login name and current address from the Intent.
 * Tapping the city row opens PostionChooseActivity, and the chosen address and coordinates come
 * back in onActivityResult. The title's save text posts user id, address, longitude and latitude
 * to the server and closes the screen on success.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostEditAddress;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 我的地址
 */

public class MyAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Coordinates start from the values stored in preferences and the address from the Intent, so
     * saving without choosing a new place sends those starting values.
     */
    private String address, latitude, longitude;
    private RelativeLayout rl_address;
    private TextView tv_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_address, R.string.my_address);
        latitude = BaseApplication.BasePreferences.getUserLatitude();
        longitude = BaseApplication.BasePreferences.getUserLongitude();
        address = getIntent().getStringExtra("address");
        initView();
    }

    private void initView() {
        String login = getIntent().getStringExtra("login");
        TextView tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setText(login);
        TextView tv_address_content = (TextView) findViewById(R.id.tv_address_content);
        tv_address_content.setText(address);
        viewTitle.setRightTv(R.string.save);
        TextView tv_right = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tv_right.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_city_local);
        // Same view id as tv_address_content above, so both fields point at the address text.
        tv_address = (TextView) findViewById(R.id.tv_address_content);
        rl_address.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. Codes 1 and 2 both copy the returned address
        // and coordinates; any other code, including a cancelled pick, keeps the current values.
        switch (resultCode) {
            case 1:
                address = data.getStringExtra("address");
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                tv_address.setText(address);
                break;
            case 2:
                address = data.getStringExtra("address");
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                tv_address.setText(address);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                String user_id = BaseApplication.BasePreferences.getUserId();
                // Argument order is user id, address, longitude, then latitude.
                new PostEditAddress(user_id, address, longitude, latitude, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        // Shows the server's returned object as text, then closes the screen. On
                        // failure nothing is shown and the screen stays open.
                        UtilToast.show(MyAddressActivity.this, o.toString());
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);

                    }
                }).execute(this, false);
                break;
            case R.id.rl_city_local:
                Intent intent = new Intent();
                intent.setClass(this, PostionChooseActivity.class);
                // Request code 1 is passed, but onActivityResult does not check it.
                startActivityForResult(intent, 1);
                break;
        }
    }
}
