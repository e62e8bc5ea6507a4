/*
 * Registration screen: the user requests a verification code for the entered name, then submits
 * password, confirmation, code and a user type picked by radio button. A successful code request
 * starts a 61-second countdown on the code label, which stays disabled until the timer finishes,
 * and onDestroy cancels the timer. Submission runs a fixed chain of local checks, shows only the
 * first failing one as a toast and calls PostRegister only when all pass. A successful
 * registration closes the screen. Both actions catch any exception and only print it.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostRegister;
import com.lc.tgxm.conn.PostSendCode;
import com.lc.tgxm.util.Log;
import com.lc.tgxm.util.RegexUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppUsername;

public class RegActivity extends BaseActivity {

    private AppUsername etName;
    private TextView tvGetVcode;

    /**
     * Counts down from 61 s in 1 s steps; each tick shows the remaining whole seconds, so 45,300
     * ms left shows 45 followed by the retry prompt.
     */
    private CountDownTimer countTime = new CountDownTimer(61* 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The isFinishing checks keep ticks that arrive while the activity is closing from
            // updating its views.
            if (!isFinishing()){
                tvGetVcode.setText(millisUntilFinished/1000+"s后重新获取");
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()){
                tvGetVcode.setText("重新获取");
                tvGetVcode.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_reg, R.string.reg);

        etName = (AppUsername) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further onTick and onFinish calls once the screen is gone.
        countTime.cancel();
        super.onDestroy();
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()){
            case R.id.tv_vcode:   //获取验证码
                vcodeAction();
                break;

            case R.id.btn_reg:      //注册提交服务
                regAction();
                break;

            case R.id.tv_desclaimer:    //免责声明
                startVerifyActivity(DesclaimActivity.class);
                break;
        }
    }

    /**
     * 获取验证码功能实现
     * */
    private void vcodeAction(){
        try {
            String name = etName.getTextString();
            Log.i(TAG, "vcodeAction---name", name);
            // A reply object that is an Integer counts as sent and starts the countdown; any other
            // reply is shown to the user as text.
            new PostSendCode(name, "1", new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast, type, o);
                    if (o instanceof Integer) {
                        UtilToast.show(RegActivity.this, "发送成功");
                        countTime.start();
                        // Disabling the label blocks repeat requests until onFinish enables it
                        // again.
                        tvGetVcode.setEnabled(false);
                    } else {
                        UtilToast.show(RegActivity.this, o + "");
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    UtilToast.show(RegActivity.this, "发送失败");
                }
            }).execute(this, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 操作提交注册服务
     * */
    private void regAction(){
        try {
            AppPassword etpwd = (AppPassword) findViewById(R.id.et_pwd);
            AppPassword etpwd2 = (AppPassword) findViewById(R.id.et_pwd2);
            String name = etName.getTextString();
            String pwd = etpwd.getTextString(etpwd2);
            String ensure = etpwd2.getTextString(etpwd);
            String code = ((EditText) findViewById(R.id.et_vcode)).getText().toString().trim();
            RadioGroup rgType = (RadioGroup) findViewById(R.id.rg_type);
            // The user type is the tag of the checked radio button. With none checked the id is
            // -1, findViewById returns null, and the resulting exception ends in the catch below,
            // so nothing is sent.
            String userType = (String) findViewById(rgType.getCheckedRadioButtonId()).getTag();

            // Checks run in this order and only the first failure is shown; for example, "abc12"
            // typed twice passes the empty and equality checks and stops at the six-character
            // minimum.
            if (TextUtils.isEmpty(pwd)) {
                UtilToast.show(this, "新密码不能为空");
            }else if (TextUtils.isEmpty(ensure)) {
                UtilToast.show(this, "确认密码不能为空");
            }else if (!pwd.equals(ensure)) {
                UtilToast.show(this, "两次输入不一致");
            }else if (pwd.length() < 6) {
                UtilToast.show(this, "密码不能小于6位");
            }else if (ensure.length() < 6) {
                UtilToast.show(this, "确认密码不能小于6位");
            }else if (RegexUtils.isSpecialChar(pwd)) {
                UtilToast.show(this, "密码含有非法字符");
            }else if (RegexUtils.isSpecialChar(ensure)) {
                UtilToast.show(this, "密码含有非法字符");
            }else if (TextUtils.isEmpty(code)) {
                UtilToast.show(this, "验证码不能为空");
            }else {
                Log.i(TAG, "Do Register conn interface", name);
                // The stored longitude and latitude from preferences are sent together with the
                // form values.
                new PostRegister(name, pwd, code, 0, "", "", "",
                        BaseApplication.BasePreferences.getUserLongitude(),
                        BaseApplication.BasePreferences.getUserLatitude(), userType, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        UtilToast.show(RegActivity.this, "注册成功");
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // The server's message is shown when present; the generic failure text is
                        // used only when it is empty.
                        UtilToast.show(RegActivity.this, TextUtils.isEmpty(toast) ? "注册失败" : toast);
                    }
                }).execute(this, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
