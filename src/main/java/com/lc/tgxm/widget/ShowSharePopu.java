/*
 * Share popup built entirely in code: a row of four equal-width targets, each a label with a
 * coloured round icon above it, and a cancel bar below them. NAMES and COLORS are parallel arrays,
 * and a target's index is what share() maps to a listener method. Tapping a target first dismisses
 * the popup and then calls the listener set through setListener. If none has been set, the tap
 * only closes the popup.
 */
package com.lc.tgxm.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 分享弹框：微信朋友圈、微信好友、新浪微博、QQ
 */
public class ShowSharePopu extends PopupWindow {

    public interface OnShareClickListener {
        void shareWechatCircle();

        void shareWechat();

        void shareSina();

        void shareQQ();
    }

    /**
     * Indexes must line up with COLORS and with the cases in share(). Reordering or adding entries
     * without changing both routes taps to the wrong method.
     */
    private static final String[] NAMES = {"朋友圈", "微信好友", "新浪微博", "QQ"};
    private static final int[] COLORS = {0xFF51C332, 0xFF1AAD19, 0xFFE6162D, 0xFF12B7F5};

    private OnShareClickListener listener;

    public ShowSharePopu(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        float density = activity.getResources().getDisplayMetrics().density;
        // The same size serves as the icon's width and height, so each icon is drawn as a circle.
        int iconSize = (int) ScaleScreenHelperFactory.getInstance().getSize(96);
        LinearLayout row = new LinearLayout(activity);
        // Converted from dp with the screen density: at density 3.0, 20 gives 60 pixels above and
        // below the row.
        row.setPadding(0, (int) (20 * density), 0, (int) (20 * density));
        for (int i = 0; i < NAMES.length; i++) {
            // A final copy of the loop index is needed because the anonymous listener can only
            // capture final locals.
            final int which = i;
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(COLORS[i]);
            icon.setSize(iconSize, iconSize);
            TextView target = new TextView(activity);
            target.setText(NAMES[i]);
            target.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            target.setTextColor(activity.getResources().getColor(R.color.textColor));
            target.setGravity(Gravity.CENTER);
            target.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            // The gap between icon and label is one sixth of the icon size; a size of 96 gives 16
            // pixels.
            target.setCompoundDrawablePadding(iconSize / 6);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback runs, so it is already gone when the
                    // listener acts.
                    dismiss();
                    share(which);
                }
            });
            // Zero width with weight 1 splits the row evenly: on a 1080-pixel row each target gets
            // 270 pixels.
            row.addView(target, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(activity.getResources().getColor(R.color.textColor));
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackgroundColor(0xFFF2F2F2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));

        // Called after every child has been added, so the whole finished tree is passed in.
        ScaleScreenHelperFactory.getInstance().loadView(root);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is needed because PopupWindow on older Android versions dismisses
        // on an outside touch or the back key only when it has one.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.PopupAnimation);
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    private void share(int which) {
        if (listener == null) {
            return;
        }
        switch (which) {
            case 0:
                listener.shareWechatCircle();
                break;
            case 1:
                listener.shareWechat();
                break;
            case 2:
                listener.shareSina();
                break;
            // Any index other than 0–2 goes to shareQQ. With four names only index 3 reaches this
            // branch, so a fifth entry would also land here unless a case is added.
            default:
                listener.shareQQ();
                break;
        }
    }
}
