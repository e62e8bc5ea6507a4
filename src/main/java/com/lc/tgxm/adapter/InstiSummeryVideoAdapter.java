/*
 * Lists institution videos as inline players. Each row sets up the player with the item's video
 * and shows the avatar as a stretched thumbnail until playback starts.
 */
package com.lc.tgxm.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.InstituteVideoBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class InstiSummeryVideoAdapter extends BaseQuickAdapter<InstituteVideoBean,BaseViewHolder> {
    /**
     * A Context passed in separately; Glide loads in convert use it rather than the base adapter's
     * own context.
     */
    private Context context;
    public InstiSummeryVideoAdapter(int layoutResId, List<InstituteVideoBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InstituteVideoBean item) {

        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        final JCVideoPlayerStandard player = helper.getView(R.id.player);
        // The video value goes to the player unchanged, unlike the avatar, which is concatenated
        // onto an empty string before loading.
        player.setUp(item.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        // FIT_XY stretches the thumbnail to fill the player's area regardless of its aspect ratio.
        player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(""+item.getAvatar()).into(player.thumbImageView);

    }
}
