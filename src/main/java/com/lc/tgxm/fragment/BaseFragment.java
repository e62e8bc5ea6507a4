/*
 * Shared base for the app's fragments. Subclasses assign rootView in onCreateView, and the click
 * wiring and title-bar helpers look views up through it, so they only work after that assignment.
 * The fragment is its own click listener: every view registered by setBtnOnClick routes to
 * onClick, which subclasses override. The popup helpers share the popWindow field. initPopWindow
 * builds it, showPwFromBottom displays it, and blurredBackground dims the host activity's window
 * around it.
 */
package com.lc.tgxm.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lc.tgxm.R;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseFragment extends AppV4Fragment implements View.OnClickListener{

    protected String TAG = getClass().getSimpleName();
    protected View rootView;
    protected ViewTitle viewTitle;
    protected PopupWindow popWindow;

    /**
     * Empty by default; subclasses override it to handle the views registered through
     * setBtnOnClick.
     */
    @Override
    public void onClick(View view) {

    }

    protected void startActivityPutExtra(Class<?> cls, String name,int value){
        Intent intent = new Intent(getActivity(),cls);
        intent.putExtra(name,value);
        startActivity(intent);
    }

    /**
     * Each id must exist under rootView, or findViewById returns null and the setOnClickListener
     * call throws.
     */
    protected void setBtnOnClick(int...resid){
        for (int aResid : resid) {
            rootView.findViewById(aResid).setOnClickListener(this);
        }
    }

    /**
     * 设置标题栏的标题
     * @param title
     */
    protected void setTitleName(int title){
        viewTitle = rootView.findViewById(R.id.titlebar);
       viewTitle.setTitleName(title);
    }

    protected void setTitleName(String title){
        viewTitle = rootView.findViewById(R.id.titlebar);
        viewTitle.setTitleName(title);
    }


    /**
     * 初始化PopupWindow
     */
    protected View initPopWindow(int resource) {
        View pView = LayoutInflater.from(getActivity()).inflate(resource, null);

        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) pView);

        popWindow = new PopupWindow(pView);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable, here fully transparent, is what lets outside touches dismiss the
        // popup on older platform versions.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return pView;
    }

    /**
     * 背景虚化
     */
    protected void blurredBackground(float alpha) {

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Alpha applies to the whole activity window: 0.5f shows it half transparent, and 1.0f
        // restores it.
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);

    }


    protected int[] getDisplayWidthHeight(){

        DisplayMetrics displaymetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return  new int[]{displaymetrics.widthPixels, displaymetrics.heightPixels};
    }


    /***
     * 显示PopupWindow从底部
     */
    protected void showPwFromBottom() {

        // Does nothing until initPopWindow has created popWindow.
        if (popWindow != null) {
            popWindow.setAnimationStyle(R.style.PopupAnimation);
            popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    0);
        }
    }



}
