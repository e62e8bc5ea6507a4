// Replaces the unpublished zcx helper library: the mobile-number input.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

public class AppUsername extends EditText {

    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the trimmed number; when it is empty or not a mobile number, toasts why and throws an Exception with that text */
    public String getTextString() throws Exception {
        String text = getText().toString().trim();
        if (text.isEmpty()) {
            throw invalid("请输入手机号");
        }
        if (!UtilMatches.checkMobile(text)) {
            throw invalid("请输入正确的手机号");
        }
        return text;
    }

    private Exception invalid(String msg) {
        UtilToast.show(getContext(), msg);
        return new Exception(msg);
    }
}
