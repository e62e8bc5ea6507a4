/*
 * Confirmation dialog built entirely in code. It stacks a title, a one-pixel rule and a row of
 * Cancel and Confirm buttons on a white rounded panel, then sizes the window to 80% of the screen
 * width. Cancel dismisses the dialog. Confirm only calls the listener set through
 * setClicklistener, so closing the dialog after confirming is up to that listener.
 */
package com.lc.tgxm.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 确认弹框：标题、取消、确定
 */
public class FinishDialog extends BaseDialog {

    public interface ClickListenerInterface {
        void doConfirm();
    }

    private TextView tvTitle;
    private ClickListenerInterface clickListener;

    public FinishDialog(Context context) {
        super(context);
        // Multiplies dp values into pixels; for example, at density 2.0 the 20 dp side padding
        // becomes 40 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The corner radius comes from the screen-scaling helper rather than from density.
        bg.setCornerRadius(ScaleScreenHelperFactory.getInstance().getSize(16));
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(context.getResources().getColor(R.color.textColor));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding((int) (20 * density), (int) (30 * density), (int) (20 * density), (int) (30 * density));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // A height of 1 is one raw pixel, not one dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", context.getResources().getColor(R.color.textColor));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = button(context, "确定", context.getResources().getColor(R.color.blue));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping Confirm does nothing and the dialog stays open.
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly around the one-pixel
        // divider.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, (int) (45 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Called once the whole tree is built, so the helper receives every child.
        ScaleScreenHelperFactory.getInstance().loadView(root);
        setContentView(root);
        // Multiplying before dividing keeps integer precision; 1080 px gives 1080 * 4 / 5 = 864.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a centred 15 sp text button in the given color; the caller attaches its click
     * handler.
     */
    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Writes into the built-in title view instead of the window title. Dialog.setTitle(int) also
     * resolves the string and calls this method.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
