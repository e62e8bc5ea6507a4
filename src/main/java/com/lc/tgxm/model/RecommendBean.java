/*
 * Row model for a multi-type list. getItemType and getType both return the stored type, and the
 * remaining values are strings that are set once and exposed through getters.
 */
package com.lc.tgxm.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendBean implements MultiItemEntity {
    private int type;
    private String id;
    private String content;
    private String name;
    private String avatar;
    private String video;
    private String rate;
    private String subscribe;
    private String video_pic;

    /**
     * type comes first here, while HomeRecommendBean takes it second. All the other arguments are
     * strings, so a call with the arguments out of order still compiles.
     */
    public RecommendBean(int type, String id, String content, String name, String avatar, String video, String rate, String subscribe, String video_pic) {
        this.type = type;
        this.id = id;
        this.content = content;
        this.name = name;
        this.avatar = avatar;
        this.video = video;
        this.rate = rate;
        this.subscribe = subscribe;
        this.video_pic = video_pic;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVideo() {
        return video;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
