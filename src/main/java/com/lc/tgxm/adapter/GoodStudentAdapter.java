/*
 * Binds student records into rows with an avatar and four labelled lines: name, age, education and
 * course. Each line is a single string. Its fixed-length label keeps the default colour, and the
 * value after it is coloured text_black_light through a ForegroundColorSpan. Only the span's start
 * offset differs between lines, matching each label's length.
 */
package com.lc.tgxm.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.StudentBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodStudentAdapter extends BaseQuickAdapter<StudentBean,BaseViewHolder>{
    public GoodStudentAdapter(int layoutResId, List<StudentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)helper.convertView);
        // Concatenation turns a null avatar into the text "null" rather than a null model.
        Glide.with(mContext).load(""+item.getAvatar()).into((ImageView)helper.getView(R.id.iv_image));
        String name="姓名："+item.getName();
        SpannableStringBuilder builder=new SpannableStringBuilder(name);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light));
        // The span starts at 3, the length of the three-character label, and runs to the end.
        // EXCLUSIVE_INCLUSIVE means text inserted at the end would take the colour, while text
        // inserted at the start would not.
        builder.setSpan(colorSpan,3,name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_name,builder);

        String age="年龄："+item.getAge()+"岁";
        SpannableStringBuilder builder1=new SpannableStringBuilder(age);
        ForegroundColorSpan colorSpan1=new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light));
        // The age suffix falls inside the span, so it is coloured with the number. An age of 12
        // gives a six-character string coloured from 3 to 6.
        builder1.setSpan(colorSpan1,3,age.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_age,builder1);

        String ed="学历："+item.getEducation();
        SpannableStringBuilder builder2=new SpannableStringBuilder(ed);
        ForegroundColorSpan colorSpan2=new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light));
        builder2.setSpan(colorSpan2,3,ed.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_education,builder2);

        String co="学习课程："+item.getCourse_name();
        SpannableStringBuilder builder3=new SpannableStringBuilder(co);
        ForegroundColorSpan colorSpan3=new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light));
        // The course label is five characters long, so the colour starts at 5 instead of 3.
        builder3.setSpan(colorSpan3,5,co.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_course,builder3);
    }
}
