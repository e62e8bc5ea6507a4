// Replaces the unpublished zcx helper library: a pager of guide pages that ends with a tap on the last page or a swipe past it.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class Guide extends ViewPager {

    private int[] layoutIds = new int[0];
    private OnEndListener onEndListener;
    private boolean ended;
    private int lastState = SCROLL_STATE_IDLE;

    private final OnClickListener endClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            end();
        }
    };

    public Guide(Context context) {
        this(context, null);
    }

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // released on the last page without the pager moving: a swipe past the end
                if (lastState == SCROLL_STATE_DRAGGING && state == SCROLL_STATE_IDLE
                        && getCurrentItem() == layoutIds.length - 1) {
                    end();
                }
                lastState = state;
            }
        });
    }

    public void addLayoutId(int... ids) {
        layoutIds = ids;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return layoutIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutIds[position], container, false);
                if (page instanceof ViewGroup) {
                    ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) page);
                }
                if (position == layoutIds.length - 1) {
                    page.setOnClickListener(endClick);
                    setEndClick(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /** the clickable views of the last page end the guide too */
    private void setEndClick(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).isClickable()) {
                    group.getChildAt(i).setOnClickListener(endClick);
                }
                setEndClick(group.getChildAt(i));
            }
        }
    }

    private void end() {
        if (!ended && onEndListener != null) {
            ended = true;
            onEndListener.onEnd();
        }
    }

    public interface OnEndListener {
        void onEnd();
    }
}
