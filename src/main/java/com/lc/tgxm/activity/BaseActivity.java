/*
 * Shared base for the app's screens. Subclasses call initContenViewAndBack from onCreate to
 * install a layout whose title bar closes the screen. For a bottom popup they call initPopWindow,
 * then showPwFromBottom. Both methods use the popWindow field, so each initPopWindow call replaces
 * the popup that is shown.
 */
package com.lc.tgxm.activity;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lc.tgxm.R;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseActivity extends AppV4Activity {

    /**
     * Taken from the runtime class, so each subclass gets its own name without redeclaring it.
     */
    protected String TAG = getClass().getSimpleName();
    protected ViewTitle viewTitle;
    protected PopupWindow popWindow;

    /**
     * 设置布局、标题栏标题和返回键
     */
    protected void initContenViewAndBack(int layoutResID, int title) {
        setContentView(layoutResID);
        // The layout must contain a ViewTitle with id titlebar; otherwise findViewById returns
        // null and the next line throws.
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(title);
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 布局中 android:onClick="onButtonClick" 的点击
     */
    public void onButtonClick(View view) {

    }

    /**
     * 初始化PopupWindow
     */
    protected View initPopWindow(int resource) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; the root must
        // be a ViewGroup for the cast below.
        View pView = LayoutInflater.from(this).inflate(resource, null);

        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) pView);

        // This constructor leaves width and height at zero, so a caller sets a size on popWindow
        // before showing it.
        popWindow = new PopupWindow(pView);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return pView;
    }

    /**
     * Returns the default display's size in pixels as {width, height}, for example {1080, 1920}.
     */
    protected int[] getDisplayWidthHeight() {

        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return new int[]{displaymetrics.widthPixels, displaymetrics.heightPixels};
    }

    /***
     * 显示PopupWindow从底部
     */
    protected void showPwFromBottom() {

        // Does nothing until initPopWindow has created the window.
        if (popWindow != null) {
            popWindow.setAnimationStyle(R.style.PopupAnimation);
            popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    0);
        }
    }
}
