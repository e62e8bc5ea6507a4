// Replaces the unpublished zcx helper library: the password input.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilToast;

public class AppPassword extends EditText {

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * the trimmed password; when it is empty, or confirm (may be null) holds another text,
     * toasts why and throws an Exception with that text
     */
    public String getTextString(AppPassword confirm) throws Exception {
        String text = getText().toString().trim();
        String msg = null;
        if (text.isEmpty()) {
            msg = "请输入密码";
        } else if (confirm != null && !text.equals(confirm.getText().toString().trim())) {
            msg = "两次密码不一致";
        }
        if (msg != null) {
            UtilToast.show(getContext(), msg);
            throw new Exception(msg);
        }
        return text;
    }
}
