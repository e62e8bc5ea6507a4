/*
 * Base screen for pages with a video player: Back first lets the player handle the press, and
 * pausing the page releases every video.
 */
package com.lc.tgxm.activity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 含视频播放的页面：返回键先退出全屏，离开页面时释放视频
 */
public class BaseVideoActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
