/*
 * Opens a screen with a bottom popup for viewing a standardized report. The popup comes from the
 * pw_selectbz layout, is made as wide as the display with content-fitting height, and is shown
 * from the bottom when btn is pressed. Dismissing it only writes a log line.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lc.tgxm.R;

/**
 * 标准化查阅报告
 */

public class MyNormalizeViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_normalize, R.string.normalize);
        initPopWindow(R.layout.pw_selectbz);
        // Index 0 of getDisplayWidthHeight is used as the width, making the popup span the screen.
        popWindow.setWidth(getDisplayWidthHeight()[0]);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.i(TAG, "onDismiss");
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                showPwFromBottom();
                break;

        }
    }
}
