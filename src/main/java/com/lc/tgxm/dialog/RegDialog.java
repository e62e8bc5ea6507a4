/*
 * Dialog that inflates its own layout, scales it to the screen, and lets callers change the title
 * text, message text and message color after it is built.
 */
package com.lc.tgxm.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 基础弹框
 */
public class RegDialog extends BaseDialog {

    public RegDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_reg);
        // Scaling runs on the decor view after setContentView, so the inflated layout is included
        // in what gets scaled.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getWindow().getDecorView());
    }

    public void setTitlename(int resid){
        ((TextView)findViewById(R.id.tv_title)).setText(resid);
    }

    public void setMsg(int resid){
        ((TextView)findViewById(R.id.tv_msg)).setText(resid);
    }


    public void setMsgColor(int color){
        ((TextView)findViewById(R.id.tv_msg)).setTextColor(color);
    }

}
