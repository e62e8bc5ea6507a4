/*
 * Binds plain strings into the rows of the filter drop-down list. Each row's text goes into its
 * tv_select view, and the row is rescaled by the screen helper.
 */
package com.lc.tgxm.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 筛选下拉列表
 */
public class InstituteSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public InstituteSelectAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Runs on every bind, not only when the row is created. The item layout's root must be a
        // ViewGroup for this cast.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        helper.setText(R.id.tv_select, item);
    }
}
