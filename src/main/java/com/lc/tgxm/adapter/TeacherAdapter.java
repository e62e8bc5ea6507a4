/*
 * Shows teachers grouped by category. Each outer row sets its category label and hosts a nested
 * RecyclerView, whose ItemAdapter binds that category's teacher list. Listeners set on each new
 * ItemAdapter in the outer convert handle taps on a teacher card and on its subscribe button. Both
 * listeners check isLogin first and open the login screen when the stored user id is "-1". A
 * ListView-based Adapter that binds only avatars is also declared.
 */
package com.lc.tgxm.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.LoginActivity;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.activity.TeacherDetailActivity;
import com.lc.tgxm.manager.FullyLinearLayoutManager;
import com.lc.tgxm.model.TeacherBaseBean;
import com.lc.tgxm.widget.BorderImageView;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<TeacherBaseBean, BaseViewHolder> {
	/**
	 * Built with 3, and this one instance is handed to every nested RecyclerView.
	 */
	private SpaceItemDecoration decoration = new SpaceItemDecoration(3);

	public TeacherAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBaseBean> data) {
		super(layoutResId, data);
	}


	/**
	 * Treats the stored user id "-1" as logged out; any other value counts as logged in.
	 */
	public boolean isLogin() {
		return !BaseApplication.BasePreferences.getUserId().equals("-1");
	}

	@Override
	protected void convert(BaseViewHolder helper, final TeacherBaseBean item) {
		// Scales the row's views on every bind, before any text or child list is set.
		ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.getConvertView());
		helper.setText(R.id.tv_tag, item.getCate());
		RecyclerView rv = helper.getView(R.id.item_rv);
		// A new layout manager and a new ItemAdapter are created on every bind, so the nested list
		// shows only this item's teachers and none of a previous row's state.
		rv.setLayoutManager(new FullyLinearLayoutManager(mContext));
		// The shared decoration is removed before it is added, so a recycled row never carries it
		// twice.
		rv.removeItemDecoration(decoration);
		rv.addItemDecoration(decoration);
		ItemAdapter adapter = new ItemAdapter(R.layout.item_teacher_recycler_item, item.getList());
		rv.setAdapter(adapter);


		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (isLogin()) {
					// Position indexes item.getList(), the same list handed to ItemAdapter, so the
					// id sent as "teacher_id" belongs to the tapped card.
					String id = item.getList().get(position).getId();
					Intent intent = new Intent(mContext, TeacherDetailActivity.class);
					intent.putExtra("teacher_id", id);
					mContext.startActivity(intent);
				} else {
					mContext.startActivity(new Intent().setClass(mContext, LoginActivity.class));
				}
			}
		});

		// Fires for the subscribe button, which ItemAdapter registers through addOnClickListener.
		// It sends the teacher id, its name and a fixed "type" of "teacher".
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (isLogin()) {
					String teacher_id = item.getList().get(position).getId();
					String name = item.getList().get(position).getName();
					Intent intent = new Intent(mContext, SubscribeActivity.class);
					intent.putExtra("teacher_id", teacher_id);
					intent.putExtra("type", "teacher");
					intent.putExtra("name", name);
					mContext.startActivity(intent);
				} else {
					mContext.startActivity(new Intent().setClass(mContext, LoginActivity.class));
				}
				// Returns false whether or not the user was logged in.
				return false;
			}
		});


	}

	/**
	 * Binds one teacher card: the avatar, a rounded distance, four labelled fields with coloured
	 * values, the subscribe button's visibility and a rating image.
	 */
	class ItemAdapter extends BaseQuickAdapter<TeacherBaseBean.TeacherModel, BaseViewHolder> {

		public ItemAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBaseBean.TeacherModel> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, TeacherBaseBean.TeacherModel item) {
			ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.getConvertView());
			Glide.with(mContext)
					.load("" + item.getAvatar())
					.into(helper.<BorderImageView>getView(R.id.iv_image));

			helper.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
			// The distance string must parse as an int, or parseInt throws NumberFormatException.
			// The value is divided by 1000 and rounded to one decimal: 1234 gives 12.34, which
			// rounds to 12, giving "1.2km"; 1250 gives 12.5, which rounds to 13, giving "1.3km".
			int dis = Integer.parseInt(item.getDistance());
			double distance = Math.round(dis / 100.0) / 10.0;
			helper.setText(R.id.tv_distance, distance + "km");

			// Each label prefix such as "姓名：" is three characters long, so the span from index 3
			// to the end colours only the value. EXCLUSIVE_INCLUSIVE makes text later appended at
			// the end take the same colour.
			String nameStr = "姓名：" + item.getName();
			SpannableStringBuilder styleNm = new SpannableStringBuilder(nameStr);
			styleNm.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, nameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			helper.setText(R.id.tv_teacher_name, styleNm);

			String ageStr = "教龄：" + item.getAge() + " 年";
			SpannableStringBuilder styleAge = new SpannableStringBuilder(ageStr);
			styleAge.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, ageStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			helper.setText(R.id.tv_teacher_age, styleAge);

			String eduStr = "学历：" + item.getEducation();
			SpannableStringBuilder styleEdu = new SpannableStringBuilder(eduStr);
			styleEdu.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, eduStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			helper.setText(R.id.tv_qualification, styleEdu);

			String jobStr = "职称：" + item.getJob();
			SpannableStringBuilder styleJob = new SpannableStringBuilder(jobStr);
			styleJob.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, jobStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			helper.setText(R.id.tv_technical_title, styleJob);

			Button btn_subscribe = helper.getView(R.id.btn_subscribe);
			// Only "0" and "1" change the button's visibility; any other value leaves it as the
			// reused view last had it.
			switch (item.getSubscribe()) {
				case "0":
					btn_subscribe.setVisibility(View.VISIBLE);
					break;
				case "1":
					btn_subscribe.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			// Routes button taps to the OnItemChildClickListener set in the outer convert.
			helper.addOnClickListener(R.id.btn_subscribe);

			// Rate r loads wx(6 - r), so "0" shows wx6 and "5" shows wx1. Any other value loads
			// nothing, and the star view keeps its previous image.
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


	/**
	 * ListView-style adapter that binds only the avatar, with zwt1 as placeholder, reading
	 * mContext from the enclosing adapter.
	 */
	class Adapter extends BaseAdapter {
		private List<TeacherBaseBean.TeacherModel> mList;


		public Adapter(List<TeacherBaseBean.TeacherModel> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public TeacherBaseBean.TeacherModel getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			// On first use the row is inflated and its holder stored as the view's tag. A recycled
			// view hands that holder back, so findViewById runs once per row.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_recycler_item, null);
				viewHolder.iv_image = view.findViewById(R.id.iv_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			TeacherBaseBean.TeacherModel item = getItem(i);
			Glide.with(mContext)
					.load("" + item.getAvatar())
					.placeholder(R.mipmap.zwt1)
					.into(viewHolder.iv_image);
			return view;
		}

		class ViewHolder {
			public BorderImageView iv_image;
		}

	}


}
