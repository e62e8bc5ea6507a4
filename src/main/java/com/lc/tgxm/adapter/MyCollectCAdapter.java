/*
 * Binds the user's collected courses with an image, title, price, booking count, divider and a
 * subscribe button. The button's state depends on whether the course is already subscribed.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.CCollectBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyCollectCAdapter extends BaseQuickAdapter<CCollectBean,BaseViewHolder> {
    public MyCollectCAdapter(int layoutResId, List<CCollectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CCollectBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);

        Glide.with(mContext).load(""+item.getAvatar()).into((BorderImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_course_titile,item.getName());
        // The price is prefixed with the currency sign; the booking count is followed by a text
        // suffix.
        helper.setText(R.id.tv_course_price,"￥"+item.getPay());
        helper.setText(R.id.tv_subsribe_num,item.getNumber()+"人已预约");


        helper.getView(R.id.view).setVisibility(View.VISIBLE);


        // For "0" the button is shown and registered for child clicks. For "1" it turns INVISIBLE,
        // keeping its space, and no click listener is added. Other values leave the button as the
        // recycled view had it.
        switch (item.getSubscribe())
        {
            case "0":
                helper.getView(R.id.bt_subscribe).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.bt_subscribe);
                break;
            case "1":
                helper.getView(R.id.bt_subscribe).setVisibility(View.INVISIBLE);
                break;
        }

    }
}
