/*
 * Read-only entry holding an id, avatar, name and content text, plus a video and its video_pic.
 * All six are strings set once by the constructor and then read through getters.
 */
package com.lc.tgxm.model;

public class ItunesBean {
    private String id;
    private String avatar;
    private String name;
    private String content;
    private String video;
    private String video_pic;

    public ItunesBean(String id, String avatar, String name, String content, String video, String video_pic) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.content = content;
        this.video = video;
        this.video_pic = video_pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_pic() {
        return video_pic;
    }
}
