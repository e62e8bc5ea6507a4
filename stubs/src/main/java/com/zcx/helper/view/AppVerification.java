// Replaces the unpublished zcx helper library: the SMS code input.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppVerification extends EditText {

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
