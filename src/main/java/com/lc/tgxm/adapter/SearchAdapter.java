/*
 * Binds search results of four kinds, each with its own layout: institutions (type 1), courses
 * (type 2), teachers (type 3) and passages (type 4). convert picks the branch from the holder's
 * view type, which the base adapter took from the item's type. The institution, course and teacher
 * rows share one rating rule: the string rate "0" to "5" picks a star image, wx6 down to wx1. Each
 * bind reads only the SearchBean it is given, and no state is kept across rows.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.SearchBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchAdapter(List<SearchBean> data) {
        super(data);
        // The course and teacher layouts are the same ones used by the feed and subscription
        // adapters, so the views hidden or shown below are changes made only for search rows.
        addItemType(1, R.layout.item_institution_recycler_item);
        addItemType(2, R.layout.item_item_home_recommend_course);
        addItemType(3, R.layout.item_teacher_recycler_item);
        addItemType(4, R.layout.item_passage_recycler);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        switch (helper.getItemViewType()) {
            case 1:
                // Only a placeholder is set here; unlike the feed adapter, no separate error image
                // is given.
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .into((BorderImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_address, item.getAddress());
                // Maps "0" to wx6 and "5" to wx1. Other values leave iv_rate unchanged on a
                // recycled row, and a null rate throws in the String switch.
                switch (item.getRate()) {
                    case "0":
                        Glide.with(mContext)
                                .load(R.mipmap.wx6)
                                .into((ImageView) helper.getView(R.id.iv_rate));
                        break;
                    case "1":
                        Glide.with(mContext)
                                .load(R.mipmap.wx5)
                                .into((ImageView) helper.getView(R.id.iv_rate));
                        break;
                    case "2":
                        Glide.with(mContext)
                                .load(R.mipmap.wx4)
                                .into((ImageView) helper.getView(R.id.iv_rate));
                        break;
                    case "3":
                        Glide.with(mContext)
                                .load(R.mipmap.wx3)
                                .into((ImageView) helper.getView(R.id.iv_rate));
                        break;
                    case "4":
                        Glide.with(mContext)
                                .load(R.mipmap.wx2)
                                .into((ImageView) helper.getView(R.id.iv_rate));
                        break;
                    case "5":
                        Glide.with(mContext)
                                .load(R.mipmap.wx1)
                                .into((ImageView) helper.getView(R.id.iv_rate));
                        break;
                }
                break;
            case 2:
                // Hides the shared course row's vertical mark and subscribe button, since search
                // results show a rating in that spot.
                helper.getView(R.id.iv_shu).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .into((ImageView) helper.getView(R.id.iv_image));
                //标题
                helper.setText(R.id.tv_title, item.getName());
                helper.getView(R.id.bt_subscribe).setVisibility(View.GONE);
                // The rating view is shown on every bind and then given the same star image
                // mapping as the institution row.
                ImageView iv_rate = helper.getView(R.id.iv_rate);
                iv_rate.setVisibility(View.VISIBLE);
                // For example rate "2" loads wx4; an unmapped rate leaves the recycled row's
                // previous image.
                switch (item.getRate()) {
                    case "0":
                        Glide.with(mContext)
                                .load(R.mipmap.wx6)
                                .into(iv_rate);
                        break;
                    case "1":
                        Glide.with(mContext)
                                .load(R.mipmap.wx5)
                                .into(iv_rate);
                        break;
                    case "2":
                        Glide.with(mContext)
                                .load(R.mipmap.wx4)
                                .into(iv_rate);
                        break;
                    case "3":
                        Glide.with(mContext)
                                .load(R.mipmap.wx3)
                                .into(iv_rate);
                        break;
                    case "4":
                        Glide.with(mContext)
                                .load(R.mipmap.wx2)
                                .into(iv_rate);
                        break;
                    case "5":
                        Glide.with(mContext)
                                .load(R.mipmap.wx1)
                                .into(iv_rate);
                        break;
                }
                break;
            case 3:
                Glide.with(mContext)//老师头像
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .into((BorderImageView) helper.getView(R.id.iv_image));
                // The distance view is made visible, but its text is not set in this branch, so it
                // keeps what the layout or a recycled row put there.
                helper.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
                // Plain strings with no color spans, unlike the teacher row in the subscription
                // list; null fields show as "null".
                helper.setText(R.id.tv_teacher_name, "姓名：" + item.getName());
                helper.setText(R.id.tv_teacher_age, "教龄：" + item.getAge());
                helper.setText(R.id.tv_qualification, "学历：" + item.getEducation());
                helper.setText(R.id.tv_technical_title, "职称：" + item.getJob());
                // Same rate-to-star mapping, written into iv_star of the teacher layout.
                switch (item.getRate()) {
                    case "0":
                        Glide.with(mContext)
                                .load(R.mipmap.wx6)
                                .into((ImageView) helper.getView(R.id.iv_star));
                        break;
                    case "1":
                        Glide.with(mContext)
                                .load(R.mipmap.wx5)
                                .into((ImageView) helper.getView(R.id.iv_star));
                        break;
                    case "2":
                        Glide.with(mContext)
                                .load(R.mipmap.wx4)
                                .into((ImageView) helper.getView(R.id.iv_star));
                        break;
                    case "3":
                        Glide.with(mContext)
                                .load(R.mipmap.wx3)
                                .into((ImageView) helper.getView(R.id.iv_star));
                        break;
                    case "4":
                        Glide.with(mContext)
                                .load(R.mipmap.wx2)
                                .into((ImageView) helper.getView(R.id.iv_star));
                        break;
                    case "5":
                        Glide.with(mContext)
                                .load(R.mipmap.wx1)
                                .into((ImageView) helper.getView(R.id.iv_star));
                        break;
                }
                break;
            case 4:
                helper.setText(R.id.tv_title, item.getTitle());
                // The creation time is shown as the raw string from the bean, with no formatting.
                helper.setText(R.id.tv_date, item.getCreate_time());
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .into((ImageView) helper.getView(R.id.iv_image));
                break;
        }
    }
}
