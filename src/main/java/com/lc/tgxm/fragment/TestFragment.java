/*
 * Test screen with two buttons. One shows a popup from the bottom, built from pw_selectbz at full
 * display width and wrap-content height. The other opens RegActivity through startVerifyActivity.
 * Dismissing the popup only writes a log line.
 */
package com.lc.tgxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lc.tgxm.R;
import com.lc.tgxm.activity.RegActivity;

public class TestFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_test,null);

        // These two ids are the ones handled in onClick below.
        setBtnOnClick(R.id.btn_showcustomdialog,R.id.btn_showsystemdialog);
        initPopWindow(R.layout.pw_selectbz);
        // Element 0 of getDisplayWidthHeight is used as the width, so the popup spans the display.
        popWindow.setWidth(getDisplayWidthHeight()[0]);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.i(TAG,"onDismiss");
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_showcustomdialog:
                showPwFromBottom();
                break;
            case R.id.btn_showsystemdialog:
                startVerifyActivity(RegActivity.class);
                break;
        }
    }
}
