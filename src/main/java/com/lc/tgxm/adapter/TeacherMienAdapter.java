/*
 * Binds a list of teacher videos to the player widget in each row. Each bind sets the thumbnail to
 * stretch over the view and loads an image into it. It then sets up the video address in list
 * layout with an empty title, and finally calls release.
 */
package com.lc.tgxm.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.TeacherMieanBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class TeacherMienAdapter extends BaseQuickAdapter<TeacherMieanBean.MienVideo, BaseViewHolder> {
	public TeacherMienAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherMieanBean.MienVideo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, TeacherMieanBean.MienVideo item) {
		ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.getConvertView());

		JCVideoPlayerStandard player = helper.getView(R.id.player);
		if (player != null) {
			player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		Glide.with(mContext).load("" + item.getAvtar()).into(player.thumbImageView);
		// Concatenation with "" turns a null address into the text "null"; the third argument is
		// the empty title.
		player.setUp("" + item.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
		player.release();
	}


}
