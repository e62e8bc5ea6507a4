/*
 * Supplies a vertical LinearLayoutManager for a RecyclerView from a given Context.
 */
package com.lc.tgxm.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class RecyclerViewLayoutManager {
//设置recyclerView的一些方法
    public LinearLayoutManager lvManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Vertical is also LinearLayoutManager's default, so this call makes the orientation
        // explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }
}
