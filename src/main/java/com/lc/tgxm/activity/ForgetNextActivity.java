/*
 * Second step of password reset: it takes the phone login and SMS code from the launching Intent,
 * checks the new password typed twice, and sends all three through PostForgetPwd. onClick stops at
 * the first failed check and shows a toast. The request goes out only when both fields are
 * non-empty, equal, at least six characters long and not flagged by RegexUtils.isSpecialChar. On
 * success it opens LoginActivity.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostForgetPwd;
import com.lc.tgxm.util.RegexUtils;
import com.lc.tgxm.widget.MyPassword;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ForgetNextActivity extends BaseActivity implements View.OnClickListener {

    private MyPassword etPwd;
    private MyPassword etEnsure;
    private String login;
    private String sms_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_forget_pwd_next, R.string.forget_pwd);
        // Both extras are put by the next-button handler in ForgetPwdActivity under these same
        // keys. If either is absent, getStringExtra returns null and that null is passed to
        // PostForgetPwd unchanged.
        login = getIntent().getStringExtra("login");
        sms_code = getIntent().getStringExtra("sms_code");
        etPwd = (MyPassword) findViewById(R.id.et_pwd);
        etEnsure = (MyPassword) findViewById(R.id.et_ensure_pwd);
        Button btn = (Button) findViewById(R.id.btn_finish);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming drops leading and trailing spaces from what is sent, so "  abc123 " is posted
        // as "abc123".
        String pass = etPwd.getText().toString().trim();
        String ensure = etEnsure.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            UtilToast.show(ForgetNextActivity.this, "新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(ensure)) {
            UtilToast.show(ForgetNextActivity.this, "确认密码不能为空");
            return;
        }
        // Equality is checked before length, so entering "12345" and "123456" reports a mismatch
        // rather than a password that is too short.
        if (!pass.equals(ensure)) {
            UtilToast.show(ForgetNextActivity.this, "两次输入不一致");
            return;
        }
        if (pass.length() < 6) {
            UtilToast.show(ForgetNextActivity.this, "密码不能小于6位");
            return;
        }
        if (ensure.length() < 6) {
            UtilToast.show(ForgetNextActivity.this, "确认密码不能小于6位");
            return;
        }
        boolean passHasSpecialChar = RegexUtils.isSpecialChar(pass);
        if(passHasSpecialChar){
            UtilToast.show(ForgetNextActivity.this, "密码含有非法字符");
            return;
        }
        boolean ensureHasSpecialChar = RegexUtils.isSpecialChar(ensure);
        if(ensureHasSpecialChar){
            UtilToast.show(ForgetNextActivity.this, "密码含有非法字符");
            return;
        }
        // On failure the server's toast text is shown; on success a fixed message is shown
        // instead, and the login screen is opened.
        new PostForgetPwd(login, pass, sms_code, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(ForgetNextActivity.this, "密码修改成功");
                startVerifyActivity(LoginActivity.class);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(ForgetNextActivity.this, toast);
            }
        }).execute(this, true);
    }
}
