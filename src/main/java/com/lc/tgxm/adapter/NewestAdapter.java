/*
 * Binds a mixed feed of institutions (type 1), courses (type 2) and videos (type 3), each type
 * with its own layout registered in the constructor. convert picks the branch from the holder's
 * view type, which the base adapter set from the item's type when it created the row. Course rows
 * expose their subscribe button as a child-click target, so taps reach the adapter's child-click
 * listener. Video rows put a cover over a list-mode player and start playback when the cover is
 * tapped.
 */
package com.lc.tgxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.RecommendBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class NewestAdapter extends BaseMultiItemQuickAdapter<RecommendBean, BaseViewHolder> {
    public NewestAdapter(List<RecommendBean> data) {
        super(data);
        addItemType(1, R.layout.item_item_home_recommend_institution);
        addItemType(2, R.layout.item_item_home_recommend_course);
        addItemType(3, R.layout.item_item_home_recommend_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        // Switches on the holder's view type instead of the item, which matches as long as the
        // item's type is one of the three registered here.
        switch (helper.getItemViewType()) {
            case 1:
                helper.getView(R.id.iv_shu).setVisibility(View.GONE);
                //标题
                helper.setText(R.id.tv_title, item.getName());
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .error(R.mipmap.zwt1)
                        .into((BorderImageView) helper.getView(R.id.iv_image));
                break;
            case 2:
                helper.getView(R.id.iv_shu).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .error(R.mipmap.zwt1)
                        .into((ImageView) helper.getView(R.id.iv_image));
                //标题
                helper.setText(R.id.tv_title, item.getName());
                // Registers the button with the base adapter so a tap arrives at its child-click
                // listener along with the row position.
                helper.addOnClickListener(R.id.bt_subscribe);
                // "0" shows the subscribe button and "1" hides it. Any other value keeps the
                // visibility left by a recycled row, and a null value makes the switch throw.
                switch (item.getSubscribe()) {
                    case "0":
                        helper.getView(R.id.bt_subscribe).setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        helper.getView(R.id.bt_subscribe).setVisibility(View.GONE);
                        break;
                }
                break;
            case 3:
                Glide.with(mContext)//学院头像
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .error(R.mipmap.zwt1)
                        .into((CircleImageView) helper.getView(R.id.iv_tou));
                helper.setText(R.id.tv_title, item.getContent());
                // Overlay with the video thumbnail and name that sits over the player until
                // playback starts.
                RelativeLayout rl_cover = helper.getView(R.id.rl_cover);
                Glide.with(mContext)
                        .load("" + item.getVideo_pic())
                        .into((ImageView) helper.getView(R.id.iv_video_pic));
                helper.setText(R.id.tv_cover_name, item.getName());
                JCVideoPlayerStandard jcPlayer = helper.getView(R.id.player);
                // Binds the video URL in list-screen mode with an empty title; a null video
                // becomes the string "null".
                jcPlayer.setUp("" + item.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                // The cover is shown only while the player reports its normal (idle) state, so a
                // row whose player is already past that state keeps the cover hidden.
                rl_cover.setVisibility(jcPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL ? View.VISIBLE : View.GONE);
                // A new listener is set on every bind, so a recycled cover always refers to the
                // current item's video.
                rl_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rl_cover.setVisibility(View.GONE);
                        JCVideoPlayerStandard player = helper.getView(R.id.player);
                        player.setUp("" + item.getVideo(),
                                JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        // Clicks the player's own start button in code, so playback begins without
                        // a second tap on the player.
                        player.startButton.performClick();
                    }
                });
                break;
        }
    }
}
