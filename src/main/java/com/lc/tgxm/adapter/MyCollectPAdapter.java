/*
 * Binds collected articles as rows with an image, title and creation time, with the divider line
 * always shown.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.HomeArticleBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyCollectPAdapter extends BaseQuickAdapter<HomeArticleBean,BaseViewHolder> {
    public MyCollectPAdapter(int layoutResId, List<HomeArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeArticleBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);

        Glide.with(mContext).load(""+item.getAvatar()).into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_title,item.getTitle());
        // The creation time is shown exactly as the bean returns it, with no formatting here.
        helper.setText(R.id.tv_date,item.getCreate_time());
        helper.getView(R.id.lineView).setVisibility(View.VISIBLE);

    }
}
