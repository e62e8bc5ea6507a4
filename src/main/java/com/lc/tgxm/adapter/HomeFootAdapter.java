/*
 * Shows video entries as list rows with an avatar, title and a cover overlay that carries a
 * picture and a name. Tapping the cover starts inline playback when a user is logged in. When no
 * user is logged in, the tap opens the login screen instead.
 */
package com.lc.tgxm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.LoginActivity;
import com.lc.tgxm.model.ItunesBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class HomeFootAdapter extends BaseQuickAdapter<ItunesBean, BaseViewHolder> {
    public HomeFootAdapter(int layoutResId, List<ItunesBean> data) {
        super(layoutResId, data);
    }

    public boolean isLogin() {
        // The stored user id "-1" means no one is logged in; any other value counts as logged in.
        return !BaseApplication.BasePreferences.getUserId().equals("-1");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ItunesBean item) {

        // Rescales the recycled row's views for the current screen before any content is set.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        helper.getView(R.id.iv_shu).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_yu).setVisibility(View.VISIBLE);
        Glide.with(mContext).load("" + item.getAvatar()).into((CircleImageView) helper.getView(R.id.iv_tou));
        helper.setText(R.id.tv_title, item.getContent());

        final RelativeLayout rl_cover = helper.getView(R.id.rl_cover);
        Glide.with(mContext).load("" + item.getVideo_pic()).into((ImageView) helper.getView(R.id.iv_video_pic));
        helper.setText(R.id.tv_cover_name, item.getName());
        final JCVideoPlayerStandard player = helper.getView(R.id.player);
        player.battery_level.setVisibility(View.INVISIBLE);
        // The player is set up on every bind so that a recycled row points at this item's video.
        player.setUp("" + item.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        // The cover stays visible only while the player is idle, so a row whose player is already
        // playing keeps it hidden.
        rl_cover.setVisibility(player.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL ? View.VISIBLE : View.GONE);
        rl_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    rl_cover.setVisibility(View.GONE);
                    // The player is set up again at click time and the thumbnail is stretched to
                    // fill, so playback starts from this item's video.
                    player.setUp("" + item.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                    player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(mContext).load(item.getVideo_pic()).into(player.thumbImageView);
                    // Simulates a tap on the player's own start button to begin playback without a
                    // second tap from the user.
                    player.startButton.performClick();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });


    }


}
