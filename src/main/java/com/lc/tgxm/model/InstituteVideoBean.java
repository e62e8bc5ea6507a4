/*
 * Pairs a video with its cover image. The cover field is read through getAvatar, not through a
 * getter named after the field.
 */
package com.lc.tgxm.model;

public class InstituteVideoBean {
    private String cover;
    private String video;

    public InstituteVideoBean(String cover, String video) {
        this.cover = cover;
        this.video = video;
    }

    //视频封面
    public String getAvatar() {
        return cover;
    }

    public String getVideo() {
        return video;
    }
}
