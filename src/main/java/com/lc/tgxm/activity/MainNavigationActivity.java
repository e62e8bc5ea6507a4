/*
 * Main screen. A bottom bar of four tabs swaps four lazily created fragments inside
 * navigation_frame. Each tap hides every fragment already created, repaints all tabs to their off
 * icon and colour, then highlights the tapped tab and adds or shows its fragment. The three tabs
 * other than home need a stored user id; without one they open LoginActivity instead. The screen
 * also stops all video playback on pause and exits the process after two Back presses within two
 * seconds.
 */
package com.lc.tgxm.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostInfoVersion;
import com.lc.tgxm.fragment.EduFragment;
import com.lc.tgxm.fragment.HomeFragment;
import com.lc.tgxm.fragment.MineFragment;
import com.lc.tgxm.fragment.TeacherFragement;
import com.lc.tgxm.model.UpdateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 主界面
 */
public class MainNavigationActivity extends BaseVideoActivity implements View.OnClickListener {
    private View home, mine, edu, szll;
    /**
     * Kept in fields after first creation, so switching tabs shows the same instance again instead
     * of rebuilding it.
     */
    private Fragment homeFragment, teacherFragment, mineFragment, eduFragment;
    /**
     * Time in ms of the last Back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast.
     */
    private long time = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        home = findViewById(R.id.nav_home);
        home.setOnClickListener(this);
        szll = findViewById(R.id.nav_szll);
        szll.setOnClickListener(this);
        edu = findViewById(R.id.nav_edu);
        edu.setOnClickListener(this);
        mine = findViewById(R.id.nav_mine);
        mine.setOnClickListener(this);
        //初始化界面
        onClick(home);
    }

    private void checkVersion() {
        // Sends platform type and app version name to the server. The success callback only
        // compares the exchange field with "1".
        PostInfoVersion version = new PostInfoVersion(new AsyCallBack<UpdateBean>() {
            @Override
            public void onSuccess(String toast, int type, UpdateBean t) throws Exception {
                super.onSuccess(toast, type, t);
                if (t.exchange.equals("1")) {
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        version.type = "android";
        PackageManager packageManager = this.getPackageManager();
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(this.getPackageName(), 0);
            // If the package lookup fails, the version field is left unset and the request is
            // still sent.
            version.version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.execute(MainNavigationActivity.this);
    }

    public boolean isLogin() {
            // A stored user id of "-1" means nobody is logged in; any other value counts as logged
            // in.
            return !(BaseApplication.BasePreferences.getUserId().equals("-1"));
    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有页面
        hideFragment(transaction, homeFragment);
        hideFragment(transaction, teacherFragment);
        hideFragment(transaction, eduFragment);
        hideFragment(transaction, mineFragment);
        switch (view.getId()) {
            case R.id.nav_home:
                // All tabs are reset to the off state before the tapped one is set on, so exactly
                // one tab appears active.
                initTabs();
                acView(view, R.mipmap.sy_xb1);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.navigation_frame, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                try {
                    // commitAllowingStateLoss lets the switch go through even if the activity
                    // state was already saved; any other exception is only printed.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_szll:
                if (isLogin()) {
                    initTabs();
                    acView(view, R.mipmap.sy_xb22);
                    if (teacherFragment == null) {
                        teacherFragment = new TeacherFragement();
                        transaction.add(R.id.navigation_frame, teacherFragment);
                    } else {
                        transaction.show(teacherFragment);
                    }
                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.nav_edu:
                if (isLogin()) {
                    initTabs();
                    acView(view, R.mipmap.sy_xb33);
                    if (eduFragment == null) {
                        eduFragment = new EduFragment();
                        // Only this fragment is added with a tag ("my"), so it can be found
                        // through the FragmentManager by that tag.
                        transaction.add(R.id.navigation_frame, eduFragment, "my");
                    } else {
                        transaction.show(eduFragment);
                    }
                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.nav_mine:
                if (isLogin()) {
                    initTabs();
                    acView(view, R.mipmap.sy_xb44);
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        transaction.add(R.id.navigation_frame, mineFragment);
                    } else {
                        transaction.show(mineFragment);
                    }
                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
        }
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    private void initTabs() {
        acInitView(home, R.mipmap.sy_xb);
        acInitView(szll, R.mipmap.sy_xb2);
        acInitView(edu, R.mipmap.sy_xb3);
        acInitView(mine, R.mipmap.sy_xb4);
    }

    private void acInitView(View view, int imageResId) {
        activateView(view, imageResId, ContextCompat.getColor(this, R.color.taboff));
    }

    private void acView(View view, int imageResId) {
        activateView(view, imageResId, ContextCompat.getColor(this, R.color.tabon));
    }

    /**
     * Expects each tab view to be a ViewGroup with the icon ImageView at child 0 and the label
     * TextView at child 1. Any cast or index problem is caught and printed, leaving that tab
     * unchanged.
     */
    private void activateView(View view, int imageResId, int color) {
        try {
            ViewGroup viewGroup = (ViewGroup) view;
            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            imageView.setImageResource(imageResId);
            TextView textView = (TextView) viewGroup.getChildAt(1);
            textView.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JCVideoPlayer instance when the screen leaves the foreground, so playback
        // inside any tab fragment does not continue.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and sets time to 10000. A press at
            // 11500 (gap 1500) exits. A press at 12500 instead (gap 2500) shows the toast again.
            if (now - time > 2000) {
                UtilToast.show(this, "再按一次退出程序");
                time = now;
                // Returning true consumes the first Back press so the activity is not closed by
                // the default handling.
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
