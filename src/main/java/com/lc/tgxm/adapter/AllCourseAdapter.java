/*
 * Binds course entries into BaseQuickAdapter rows. Each row gets a title, a cover image, a rate
 * image picked from six drawables, and a subscribe button shown only when the subscribe flag is 0.
 * The library calls convert once per bound row. The host gets taps on the subscribe button through
 * the library's child-click listener, which addOnClickListener registers for that row.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.CursonBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class AllCourseAdapter extends BaseQuickAdapter<CursonBean,BaseViewHolder>{
    public AllCourseAdapter(int layoutResId, List<CursonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CursonBean item) {
        // Rescales the row's views with the screen-scaling helper before any content is set.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)helper.convertView);
        helper.getView(R.id.iv_shu).setVisibility(View.GONE);
        helper.setText(R.id.tv_title,item.getName());
        // Concatenating with an empty string turns a null avatar into the text "null" instead of a
        // null model. The placeholder shows until loading finishes.
        Glide.with(mContext).load(""+item.getAvatar())
                .placeholder(R.mipmap.zwt1)
                .into((ImageView)helper.getView(R.id.iv_image));

        helper.getView(R.id.iv_rate).setVisibility(View.VISIBLE);
        // Rates 0 to 5 map in reverse to wx6 down to wx1, so rate 5 shows wx1. Any other rate
        // loads nothing, and the view keeps its previous image.
        switch (item.getRate()){
            case 0:
                Glide.with(mContext).load(R.mipmap.wx6).into((ImageView)helper.getView(R.id.iv_rate));
                break;
            case 1:
                Glide.with(mContext).load(R.mipmap.wx5).into((ImageView)helper.getView(R.id.iv_rate));
                break;
            case 2:
                Glide.with(mContext).load(R.mipmap.wx4).into((ImageView)helper.getView(R.id.iv_rate));
                break;
            case 3:
                Glide.with(mContext).load(R.mipmap.wx3).into((ImageView)helper.getView(R.id.iv_rate));
                break;
            case 4:
                Glide.with(mContext).load(R.mipmap.wx2).into((ImageView)helper.getView(R.id.iv_rate));
                break;
            case 5:
                Glide.with(mContext).load(R.mipmap.wx1).into((ImageView)helper.getView(R.id.iv_rate));
                break;
        }

        // A flag of 0 shows the button and routes its taps to the host, and 1 removes it from
        // layout. Any other value leaves the recycled row's earlier visibility untouched.
        switch (item.getSubscribe()){
            case 0:
                helper.getView(R.id.bt_subscribe).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.bt_subscribe);
                break;
            case 1:
                helper.getView(R.id.bt_subscribe).setVisibility(View.GONE);
                break;
        }
    }
}
