/*
 * Renders the home recommendation list with two layouts selected by each item's type. Type 2 uses
 * the course layout with a subscribe button; type 1 uses the institution layout. Rows are scaled
 * to the screen and have their divider icon hidden before they are filled.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.HomeRecommendBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomeRecommendBean, BaseViewHolder> {
    public HomePageAdapter(List<HomeRecommendBean> data) {
        super(data);
        // Item type values must be 2 or 1 to map to one of these two layouts.
        addItemType(2, R.layout.item_item_home_recommend_course);
        addItemType(1, R.layout.item_item_home_recommend_institution);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        switch (helper.getItemViewType()) {
            case 1:
                helper.getView(R.id.iv_shu).setVisibility(View.GONE);
                helper.setText(R.id.tv_title,item.getName());
                // The placeholder image shows while the avatar loads.
                Glide.with(mContext).load(""+item.getAvatar()).placeholder(R.mipmap.zwt1).into((BorderImageView) helper.getView(R.id.iv_image));

                break;
            case 2:
                helper.getView(R.id.iv_shu).setVisibility(View.GONE);
                Glide.with(mContext).load(""+item.getAvatar()).placeholder(R.mipmap.zwt1).into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title,item.getName());
                // Registers the subscribe button so its taps reach the adapter's child-click
                // listener along with the row position.
                helper.addOnClickListener(R.id.bt_subscribe);
                // A subscribe value of "0" shows the button and "1" hides it without keeping its
                // space; any other value leaves the visibility as the recycled view had it.
                switch (item.getSubscribe())
                {
                    case "0":
                        helper.getView(R.id.bt_subscribe).setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        helper.getView(R.id.bt_subscribe).setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }
}
