/*
 * Checks the old, new and confirm passwords in a fixed order and then sends a change request with
 * the stored user id; the first failed check shows a toast and stops. The bound fields are used
 * only after initContenViewAndBack has set the layout.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostInfoEditPwd;
import com.lc.tgxm.util.RegexUtils;
import com.lc.tgxm.widget.MyPassword;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class PwdUpdateActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.et_nature_pwd)
    MyPassword etNaturePwd;
    @BoundView(R.id.et_new_pwd)
    MyPassword etNewPwd;
    @BoundView(R.id.et_ensure_pwd)
    MyPassword etEnsurePwd;
    @BoundView(R.id.bt_ensure)
    Button btEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_update_pwd, R.string.update_pwd);
        btEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String userId = BaseApplication.BasePreferences.getUserId();
        String oldPwd = etNaturePwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String ensurePwd = etEnsurePwd.getText().toString();
        // Check order: each field must be non-empty and at least 6 characters, the new and confirm
        // values must match, then old and new are checked for special characters; for example an
        // old password of "abc12" stops at the length check.
        if (oldPwd.equals("")) {
            UtilToast.show(this, "密码不能为空");
        } else if (oldPwd.length() < 6) {
            UtilToast.show(this, "密码不能小于6位");
        } else if (newPwd.equals("")) {
            UtilToast.show(this, "新密码不能为空");
        } else if (newPwd.length() < 6) {
            UtilToast.show(this, "新密码不能小于6位");
        } else if (ensurePwd.equals("")) {
            UtilToast.show(this, "确认密码不能为空");
        } else if (ensurePwd.length() < 6) {
            UtilToast.show(this, "确认密码不能小于6位");
        } else if (!newPwd.equals(ensurePwd)) {
            UtilToast.show(this, "确认密码与新密码不一致");
        } else if (RegexUtils.isSpecialChar(oldPwd)) {
            UtilToast.show(this,"密码含有非法字符");
        } else if (RegexUtils.isSpecialChar(newPwd)) {
            UtilToast.show(this,"密码含有非法字符");
        } else {
            new PostInfoEditPwd(userId, oldPwd, newPwd, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object t) throws Exception {
                    super.onSuccess(toast, type, t);
                    // The success payload is shown as the toast, and the screen closes only when
                    // that text is exactly "修改成功"; any other message keeps it open.
                    UtilToast.show(PwdUpdateActivity.this, (String) t);

                    if (t.toString().equals("修改成功")) {

                        finish();

                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    // On failure the server's message is shown and the fields keep their input for
                    // another try.
                    UtilToast.show(PwdUpdateActivity.this, toast);
                }
            }).execute(this, true);
        }
    }
}
