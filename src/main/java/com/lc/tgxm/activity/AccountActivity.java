/*
 * Lets the user rename the account. The current name arrives in the "name" extra, and the title
 * bar's Save text validates the edited name. A valid name is posted with the stored user id
 * through PostInfoEditName, and the screen closes on success.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostInfoEditName;
import com.lc.tgxm.util.RegexUtils;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 修改账户名称
 */
public class AccountActivity extends BaseActivity{
    private EditText et_name;
    private TextView tv_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_account,R.string.account_name_update);
        initView();
    }

    /**
     * Only a minimum length of 2 is checked here; every other rule is left to RegexUtils.isName.
     * For example, "A" triggers the length toast, while "Alice" goes on to the regex check.
     */
    private void initData(){
        String userId = BaseApplication.BasePreferences.getUserId();
        String name = et_name.getText().toString();
        if (name.length()<2){
            UtilToast.show(this,"账户名称长度必须在2~6位之间");
        }else {
            if (RegexUtils.isName(name)){
                new PostInfoEditName(userId, name, new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, String s) throws Exception {
                        super.onSuccess(toast, type, s);
                        et_name.setText(s);
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        UtilToast.show(AccountActivity.this,toast);
                    }
                }).execute(this,true);
            } else {
                UtilToast.show(this,"");
            }
        }
    }

    private void initView() {
        String name = getIntent().getStringExtra("name");
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(name);
        // The Save control is the right-hand text slot of the shared title bar, which BaseActivity
        // exposes as viewTitle.
        tv_save = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
