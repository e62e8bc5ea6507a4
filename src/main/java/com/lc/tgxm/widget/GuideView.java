/*
 * Guide pager widget that can be declared in XML layouts; it only forwards the context and
 * attributes to Guide.
 */
package com.lc.tgxm.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.pager.Guide;

/**
 * 引导页
 */
public class GuideView extends Guide {

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
