/*
 * Binds course entries into rows showing a cover, a title, a price after the yuan sign, a
 * booked-count line and a subscribe button driven by a string flag.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.CourseBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CourseSummeryAdapter extends BaseQuickAdapter<CourseBean,BaseViewHolder>{
    public CourseSummeryAdapter(int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)helper.convertView);
        Glide.with(mContext).load(""+item.getAvatar()).into((BorderImageView)helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_course_titile,item.getName());

        // The pay value is appended as returned, so a pay of 99 shows as "￥99".
        String price="￥"+item.getPay();
        helper.setText(R.id.tv_course_price,price);

        String num=item.getNumber()+"人已预约";
        View view=helper.getView(R.id.view);
        view.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_subsribe_num,num);

        // The flag is a String here, so a null value throws NullPointerException at the switch.
        // "0" shows the button and registers it for child clicks. "1" hides it with INVISIBLE, so
        // the button still takes up its space.
        switch (item.getSubscribe()){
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
