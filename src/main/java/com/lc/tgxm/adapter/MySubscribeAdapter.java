/*
 * Binds the "my subscriptions" list with two row layouts registered in the constructor: type 1
 * shows a course using the recommended-course row, and type 2 shows a teacher using the teacher
 * row. The base multi-item adapter inflates a layout by the item's type, then calls convert for
 * every bind. convert switches on item.getItemType(), so each item's type must match one
 * registered here. Nothing is kept between binds: every row is filled only from its
 * MySubscribeBean.
 */
package com.lc.tgxm.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.MySubscribeBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MySubscribeAdapter extends BaseMultiItemQuickAdapter<MySubscribeBean, BaseViewHolder> {
    public MySubscribeAdapter(List<MySubscribeBean> data) {
        super(data);
        // Type keys must be the same values that MySubscribeBean.getItemType() returns; a type
        // with no registered layout has nothing to inflate.
        addItemType(1, R.layout.item_item_home_recommend_course);
        addItemType(2, R.layout.item_teacher_recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySubscribeBean item) {
        // Runs the screen-scale helper over the row's root view on every bind, including recycled
        // rows.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        // Declared outside the switch but set and read only in the teacher branch.
        int distance;
        switch (item.getItemType()) {
            case 1:
                // The shared course layout carries a vertical mark, a divider and a subscribe
                // button that this list does not show; they are hidden on each bind.
                helper.getView(R.id.iv_shu).setVisibility(View.GONE);
                // Prefixing "" hands Glide a String even when the avatar is null; the text then
                // reads "null", and the zwt1 image covers both the wait and a failed load.
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .error(R.mipmap.zwt1)
                        .into((BorderImageView) helper.getView(R.id.iv_image));
                //标题
                helper.setText(R.id.tv_title, item.getName());
                //分隔线
                helper.getView(R.id.viewLine).setVisibility(View.GONE);
                helper.getView(R.id.bt_subscribe).setVisibility(View.GONE);
                break;
            case 2:
                Glide.with(mContext)//老师头像
                        .load("" + item.getAvatar())
                        .into((ImageView) helper.getView(R.id.iv_image));

                // Label and value are joined, and the whole string is colored text_black_light
                // from 0 to its length; SPAN_EXCLUSIVE_INCLUSIVE also colors any text later
                // appended at the end. A null name shows as "姓名：null". The next three fields
                // follow the same pattern.
                String nStr = "姓名：" + item.getName();
                SpannableStringBuilder nSb = new SpannableStringBuilder(nStr);
                nSb.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light))
                        , 0
                        , nStr.length()
                        , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_teacher_name, nSb);//姓名

                String aStr = "教龄：" + item.getAge();
                SpannableStringBuilder aSb = new SpannableStringBuilder(aStr);
                aSb.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light))
                        , 0
                        , aStr.length()
                        , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_teacher_age, aSb);//教龄

                String eStr = "学历：" + item.getEducation();
                SpannableStringBuilder eSb = new SpannableStringBuilder(eStr);
                eSb.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light))
                        , 0
                        , eStr.length()
                        , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_qualification, eSb);//学历

                String jStr = "职称：" + item.getJob();
                SpannableStringBuilder jSb = new SpannableStringBuilder(jStr);
                jSb.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light))
                        , 0
                        , jStr.length()
                        , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_technical_title, jSb);//技术职称

                // INVISIBLE rather than GONE, so the button still takes up space and the row keeps
                // its layout.
                helper.getView(R.id.btn_subscribe).setVisibility(View.INVISIBLE);

                // metres to kilometres, one decimal place
                distance = Integer.parseInt(item.getDistance());
                // Rounds metres to tenths of a kilometre, for example 1234 gives 12.34, rounds to
                // 12, then 1.2; 1250 gives 12.5, rounds to 13, then 1.3. A null or non-numeric
                // distance makes parseInt throw before this line.
                double distanceKm = (Math.round(distance / 100.0) / 10.0);
                // The double is appended as is, so 3000 metres shows "3.0km".
                helper.setText(R.id.tv_distance, distanceKm + "km");

                // Rate "0" to "5" maps in reverse order to wx6 down to wx1. Any other value leaves
                // iv_star as it was, so a recycled row keeps the previous row's stars, and a null
                // rate makes the String switch throw.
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
        }
    }
}
