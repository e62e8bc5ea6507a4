/*
 * Login screen. It logs a user in with account and password and links to registration and password
 * recovery. The title bar's right text opens RegActivity and the forget-password text opens
 * ForgetPwdActivity. The login button sends the credentials to the server; on success it saves the
 * user id and type in preferences, opens the main navigation screen and closes itself.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostAuthLogin;
import com.lc.tgxm.model.User;
import com.lc.tgxm.widget.MyPassword;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppUsername;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_login, R.string.login);
        initView();
    }

    private void initView() {
        //右侧注册按钮
        viewTitle.setRightTv(R.string.reg);
        // activateView returns the title's right-text view, which is cast to TextView so it can
        // take the click listener.
        TextView view = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(RegActivity.class);
            }
        });
        //忘记密码
        TextView tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(ForgetPwdActivity.class);
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        // Only btn_login is handled; clicks from any other button id are ignored.
        switch (view.getId()){
            case R.id.btn_login:
                loginAction();
                break;
        }
    }

    public void loginAction() {
        try {
            AppUsername etName = (AppUsername) findViewById(R.id.et_name);
            MyPassword etpwd = (MyPassword) findViewById(R.id.et_pwd);
            final String login = etName.getTextString();
            // Passes null to the password widget's getter and sends whatever string it returns as
            // the password.
            final String pwd = etpwd.getTextString(null);
            new PostAuthLogin(login, pwd, new AsyCallBack<User>() {
                @Override
                public void onSuccess(String toast, int type, User user) throws Exception {
                    super.onSuccess(toast, type, user);
                    UtilToast.show(LoginActivity.this, "登录成功");
                    // The user id and type are written to preferences just after the navigation
                    // start call, in the same callback, and this screen then finishes so Back does
                    // not return to it.
                    startVerifyActivity(MainNavigationActivity.class);
                    int userType=user.getType();
                    String user_id = user.getUser_id();
                    BaseApplication.BasePreferences.putUserId(user_id);
                    BaseApplication.BasePreferences.putUserType(userType);
                    finish();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    // Every failure shows the same fixed wrong-credentials message, and the
                    // server's toast text is not used.
                    UtilToast.show(LoginActivity.this, "账号或密码错误");

                }
            }).execute(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
