/*
 * Splash screen that shows the app name, then, after GLobalConstant.WELTIME, opens the next screen
 * and closes itself.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.util.GLobalConstant;

/**
 * 欢迎页：首次启动进入引导页，之后直接进入主页
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        // The Handler is created on the main thread, so the delayed runnable also runs there and
        // may start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startVerifyActivity(BaseApplication.BasePreferences.readIsGuide() ? MainNavigationActivity.class : GuideActivity.class);
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        }, GLobalConstant.WELTIME);
    }
}
