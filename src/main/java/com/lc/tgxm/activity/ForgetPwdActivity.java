/*
 * First step of password reset: one click handler serves both the get-code view and the next
 * button, switching on the view id. Get-code checks the phone number and asks PostSendCode to send
 * an SMS, starting the view's countdown only after the request succeeds. Next checks the phone
 * number and that a code was typed, then passes login and sms_code to ForgetNextActivity, which
 * posts them together with the new password. The @BoundView fields are used by initView right
 * after the layout is set, so they must already be bound by then.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostSendCode;
import com.lc.tgxm.util.RegexUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_name)
    AppUsername etName;

    @BoundView(R.id.get_vcode)
    AppGetVerification getVcode;

    @BoundView(R.id.et_vcode)
    AppVerification etVcode;

    @BoundView(R.id.btn_next)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_forget_pwd, R.string.forget_pwd);
        initView();
    }

    private void initView() {
        btnNext.setOnClickListener(this);
        getVcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vcode:
                // This path takes the phone as typed, without trimming, and checks it with
                // RegexUtils.isMobile. The next button checks it with UtilMatches.checkMobile
                // instead.
                String phone = etName.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show(ForgetPwdActivity.this, "手机号不能为空");
                    // break leaves the switch, so a failed check ends the click without sending
                    // any request.
                    break;
                }
                if (!RegexUtils.isMobile(phone)) {
                    UtilToast.show(ForgetPwdActivity.this, "输入正确的手机号");
                    break;
                }
                new PostSendCode(phone, "2", new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        UtilToast.show(ForgetPwdActivity.this, "发送成功");
                        //开始发送倒计时
                        getVcode.startCountDown();
                    }

                    @Override
                    public void onFail(String toast, int type, Object info) throws Exception {
                        super.onFail(toast, type, info);
                        // Every failure shows the same fixed "user does not exist" message,
                        // whatever toast the server returned, and the countdown is not started.
                        UtilToast.show(ForgetPwdActivity.this, "用户不存在");
                    }
                }).execute(this, false);
                break;
            case R.id.btn_next:
                String login = etName.getText().toString();
                String code = etVcode.getText().toString();
                if (TextUtils.isEmpty(login)) {
                    UtilToast.show(ForgetPwdActivity.this, "手机号不能为空");
                    break;
                }
                if (!UtilMatches.checkMobile(login)) {
                    UtilToast.show(ForgetPwdActivity.this, "输入正确的手机号");
                    break;
                }
                // Only emptiness is checked here; the code is not verified on this screen but
                // forwarded as sms_code.
                if (TextUtils.isEmpty(code)) {
                    UtilToast.show(ForgetPwdActivity.this, "验证码不能为空");
                    break;
                }
                Intent intent = new Intent();
                // These keys must match the getStringExtra calls in ForgetNextActivity.onCreate,
                // or that screen reads null.
                intent.putExtra("login", login);
                intent.putExtra("sms_code", code);
                startVerifyActivity(ForgetNextActivity.class, intent);
                break;
        }
    }
}
