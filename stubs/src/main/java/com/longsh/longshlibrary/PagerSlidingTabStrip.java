// Stands in for longsh's com.longsh.longshlibrary.PagerSlidingTabStrip (an astuetz fork): our own code, written from
// the app's calls; it shares the com.gxz stand-in's tabs and adds the two colour setters the app calls.
package com.longsh.longshlibrary;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends com.gxz.PagerSlidingTabStrip {
    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorColorResource(int colorRes) {
        indicatorColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setSelectedTextColorResource(int colorRes) {
        selectedTextColor = getResources().getColor(colorRes);
        refresh();
    }
}
