/*
 * Fills a popup's selection list with one category name per row, scaled to the screen.
 */
package com.lc.tgxm.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.HomeCateBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HomePopuAdapter extends BaseQuickAdapter<HomeCateBean,BaseViewHolder> {
    public HomePopuAdapter(int layoutResId, List<HomeCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCateBean item) {
        // Scaling runs on every bind because the helper works on the recycled convertView.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        helper.setText(R.id.tv_home_popu_select,item.getName());
    }
}
