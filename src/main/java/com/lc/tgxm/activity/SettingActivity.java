/*
 * Settings screen with rows for version info, feedback and cache clearing plus a log-out button,
 * all routed through one onClick. initView fills the version label from the package's versionName
 * and the cache label from UtilData's total cache size. Clearing the cache and logging out each go
 * through a FinishDialog that acts only on confirm. Logging out resets the stored user id and type
 * and restarts the main navigation screen.
 */
package com.lc.tgxm.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.dialog.FinishDialog;
import com.zcx.helper.util.UtilData;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_version;
    private RelativeLayout rl_advice;
    private RelativeLayout rl_clear;

    private TextView tv_version;
    private TextView tv_cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_settting, R.string.setting);
        initView();
    }

    private void initView() {
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        rl_advice = (RelativeLayout) findViewById(R.id.rl_advice);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        Button btn_quit = (Button) findViewById(R.id.btn_quit);

        // The version label is looked up inside the version row rather than across the whole
        // layout.
        tv_version = rl_version.findViewById(R.id.tv_version);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 asks PackageManager for basic package info only, which is enough for
            // versionName.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        try {
            tv_version.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_cache = (TextView) findViewById(R.id.tv_cache);
        try {
            // If computing the cache size throws, the label keeps its laid-out text.
            tv_cache.setText(UtilData.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rl_version.setOnClickListener(this);
        rl_advice.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_version:
                startVerifyActivity(VersionActivity.class);
                break;
            case R.id.rl_advice:
                startVerifyActivity(AdviceActivity.class);
                break;
            case R.id.rl_clear_cache:
                dialog();
                break;
            case R.id.btn_quit:
                quitDialog();
                break;
        }

    }

    private void quitDialog(){
        final FinishDialog dialog = new FinishDialog(this);
        // An outside tap does not dismiss either dialog, so only the dialog's own controls close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                quit();
            }
        });
        dialog.show();
        dialog.setTitle("您确定要退出该应用吗？");
    }

    private void quit(){
        // -1 is the value written for both user id and user type on log-out.
        BaseApplication.BasePreferences.putUserId("-1");
        BaseApplication.BasePreferences.putUserType(-1);
        // The existing main navigation screen is finished before it is started again, so the old
        // instance is removed first.
        BaseApplication.INSTANCE.finishActivity(MainNavigationActivity.class);
        startVerifyActivity(MainNavigationActivity.class);
        finish();
    }

    private void dialog() {
        final FinishDialog dialog = new FinishDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                // The cache is cleared first and its size read afterwards, so the label shows what
                // remains; the dialog is dismissed only if that read succeeds.
                UtilData.clearAllCache(getApplicationContext());
                try {
                    tv_cache.setText(UtilData.getTotalCacheSize(getApplicationContext()));
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
        dialog.setTitle("确定要清除缓存？");
    }

}
