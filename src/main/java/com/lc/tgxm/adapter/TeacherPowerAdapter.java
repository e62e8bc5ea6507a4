/*
 * Binds TeacherBean rows into a teacher card, filling the avatar, four labelled fields and a
 * rating image. The subscribe button and distance view are hidden on every bind, so these rows
 * show neither. The row's adapter position is also stored on the four text views.
 */
package com.lc.tgxm.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.TeacherBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TeacherPowerAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {
	public TeacherPowerAdapter( @LayoutRes int layoutResId, @Nullable List<TeacherBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, TeacherBean item) {
		ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.getConvertView());


		Glide.with(mContext)
				.load("" + item.getAvatar())
				.placeholder(R.mipmap.zwt1)
				.into(helper.<BorderImageView>getView(R.id.iv_image));


		// Unlike the other fields, the age is followed by "年" with no space. The span from index 3
		// colours both the value and that suffix.
		String ageStr = "教龄：" + item.getAge() + "年";
		SpannableStringBuilder style = new SpannableStringBuilder(ageStr);
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, ageStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		helper.setText(R.id.tv_teacher_age, style);

		String nameStr = "姓名：" + item.getName();
		SpannableStringBuilder styleNm = new SpannableStringBuilder(nameStr);
		styleNm.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, nameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		helper.setText(R.id.tv_teacher_name, styleNm);

		String qualificationStr = "学历：" + item.getEducation();
		SpannableStringBuilder qStr = new SpannableStringBuilder(qualificationStr);
		qStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, qualificationStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		helper.setText(R.id.tv_qualification, qStr);

		String titleStr = "职称：" + item.getJob();
		SpannableStringBuilder tStr = new SpannableStringBuilder(titleStr);
		tStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, titleStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		helper.setText(R.id.tv_technical_title, tStr);

		// GONE frees the button's space, while INVISIBLE keeps the distance view's space in the
		// layout.
		helper.getView(R.id.btn_subscribe).setVisibility(View.GONE);
		helper.getView(R.id.tv_distance).setVisibility(View.INVISIBLE);

		// Stores the row's adapter position as the tag of each of the four text views, refreshed
		// on every bind.
		helper.setTag(R.id.tv_teacher_age, helper.getAdapterPosition());
		helper.setTag(R.id.tv_teacher_name, helper.getAdapterPosition());
		helper.setTag(R.id.tv_qualification, helper.getAdapterPosition());
		helper.setTag(R.id.tv_technical_title, helper.getAdapterPosition());

		// Rate r loads wx(6 - r), so "0" shows wx6 and "5" shows wx1. Any other value loads
		// nothing, and a reused row keeps its previous star image.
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
