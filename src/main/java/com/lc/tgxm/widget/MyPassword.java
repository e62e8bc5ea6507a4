/*
 * AppPassword subclass that adds only the constructor used for layout XML inflation.
 */
package com.lc.tgxm.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.view.AppPassword;

/**
 * 密码输入框
 */
public class MyPassword extends AppPassword {

    public MyPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
