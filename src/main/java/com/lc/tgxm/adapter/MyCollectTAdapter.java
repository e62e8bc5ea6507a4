/*
 * Binds the user's collected teachers: a picture, distance, four labelled fields, a subscribe
 * button and a star image chosen by rate. Each label's value is coloured by a span that starts
 * after the three-character label prefix.
 */
package com.lc.tgxm.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.TCollectbean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyCollectTAdapter extends BaseQuickAdapter<TCollectbean, BaseViewHolder> {
    public MyCollectTAdapter(int layoutResId, List<TCollectbean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCollectbean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        // The same placeholder covers both loading and load failure.
        Glide.with(mContext).load(""+item.getAge()).placeholder(R.mipmap.zwt1).error(R.mipmap.zwt1).into((BorderImageView) helper.getView(R.id.iv_image));
        // Integer.parseInt throws NumberFormatException if the distance string is not a whole
        // number.
        int dis = Integer.parseInt(item.getDistance());
        // Rounds to one decimal place after dividing by 1000. For example, "1234" gives 12.34,
        // rounded to 12, then divided by 10 gives 1.2, shown as "1.2km".
        double distance = Math.round(dis / 100.0) / 10.0;

        String dStr=distance+"km";
        SpannableString spDi = new SpannableString(dStr);
        // Colours the whole distance text.
        spDi.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 0, dStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_distance,spDi);


        String nameStr="姓名："+item.getName();
        SpannableString spNa = new SpannableString(nameStr);
        // The label prefix is three characters, so the span from index 3 to the end colours only
        // the value.
        spNa.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, spNa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_teacher_name,spNa);

        // The value sits between the three-character label and a one-character suffix; the span
        // colours both the value and the suffix.
        String ageStr="教龄："+item.getEducation()+"年";
        SpannableString spAge = new SpannableString(ageStr);
        spAge.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, spAge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_teacher_age,spAge);

        String edStr="学历："+item.getInstitutions();
        SpannableString spEd = new SpannableString(edStr);
        spEd.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, spEd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_qualification,spEd);

        String jobStr="职称："+item.getJob();
        SpannableString spJo = new SpannableString(jobStr);
        spJo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, spJo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_technical_title,spJo);








        // For "0" the button is shown and clickable; for "1" it is INVISIBLE and keeps its space.
        // Other values leave it as the recycled view had it.
        switch (item.getSubscribe())
        {
            case "0":
                helper.getView(R.id.btn_subscribe).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.btn_subscribe);
                break;
            case "1":
                helper.getView(R.id.btn_subscribe).setVisibility(View.INVISIBLE);
                break;
        }

        // Rates "0" to "5" pick images wx6 down to wx1, so a higher rate picks a lower-numbered
        // image. Any other value loads no image here.
        switch (item.getRate()) {
            case "0":
                Glide.with(mContext).load(R.mipmap.wx6).into((ImageView) helper.getView(R.id.iv_star));
                break;
            case "1":
                Glide.with(mContext).load(R.mipmap.wx5).into((ImageView) helper.getView(R.id.iv_star));
                break;
            case "2":
                Glide.with(mContext).load(R.mipmap.wx4).into((ImageView) helper.getView(R.id.iv_star));
                break;
            case "3":
                Glide.with(mContext).load(R.mipmap.wx3).into((ImageView) helper.getView(R.id.iv_star));
                break;
            case "4":
                Glide.with(mContext).load(R.mipmap.wx2).into((ImageView) helper.getView(R.id.iv_star));
                break;
            case "5":
                Glide.with(mContext).load(R.mipmap.wx1).into((ImageView) helper.getView(R.id.iv_star));
                break;
        }


    }


}
