// Replaces the unpublished zcx helper library: scales layouts made in px for a 720px wide portrait screen to the real one.
package com.zcx.helper.scale;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppApplication;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ScaleScreenHelperFactory {

    private static final float DESIGN_WIDTH_PX = 720f;
    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    /** views already scaled: adapters hand the same recycled views in again and again */
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    /** scales the sizes, margins and paddings (px of the 720px wide design) of root and its descendants, once per view */
    public void loadView(ViewGroup root) {
        scale(root, getSize(1000) / 1000f);
    }

    /** a length in px of the 720px wide design, in px of this screen */
    public float getSize(int px) {
        Resources res = AppApplication.INSTANCE != null ? AppApplication.INSTANCE.getResources() : Resources.getSystem();
        DisplayMetrics dm = res.getDisplayMetrics();
        return px * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH_PX;
    }

    private void scale(View view, float f) {
        if (scaled.add(view) && f != 1f) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (lp.width > 0) lp.width = Math.round(lp.width * f);
                if (lp.height > 0) lp.height = Math.round(lp.height * f);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.setMargins(Math.round(mlp.leftMargin * f), Math.round(mlp.topMargin * f),
                            Math.round(mlp.rightMargin * f), Math.round(mlp.bottomMargin * f));
                }
                view.setLayoutParams(lp);
            }
            view.setPadding(Math.round(view.getPaddingLeft() * f), Math.round(view.getPaddingTop() * f),
                    Math.round(view.getPaddingRight() * f), Math.round(view.getPaddingBottom() * f));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), f);
            }
        }
    }
}
