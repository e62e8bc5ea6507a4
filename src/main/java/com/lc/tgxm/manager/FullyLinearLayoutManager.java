/*
 * Linear layout manager with auto-measure turned on, so the RecyclerView's height can wrap all its
 * items when it sits inside a scrolling layout.
 */
package com.lc.tgxm.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在滚动布局里的列表：按全部条目的高度测量（recyclerview 25 的自动测量即可做到）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
