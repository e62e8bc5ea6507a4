/*
 * Holds a teacher's pictures and videos as two lists of nested types: MienPic carries a path, and
 * MienVideo carries avtar and video.
 */
package com.lc.tgxm.model;

import java.util.List;

public class TeacherMieanBean {

    private List<MienPic> pics;
    private List<MienVideo> videos;

    /**
     * The singular parameter names pic and video fill the plural fields pics and videos.
     */
    public TeacherMieanBean(List<MienPic> pic, List<MienVideo> video) {
        this.pics = pic;
        this.videos = video;
    }

    public List<MienPic> getPics() {
        return pics;
    }

    public void setPics(List<MienPic> pic) {
        this.pics = pic;
    }

    public List<MienVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<MienVideo> video) {
        this.videos = video;
    }

    /**
     * Static nested classes, so instances can be created without a TeacherMieanBean.
     */
    public static class MienPic {
        public MienPic(String path) {
            this.path = path;
        }

        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public static class MienVideo {

        private String avtar;
        private String video;

        public String getAvtar() {
            return avtar;
        }

        public void setAvtar(String avtar) {
            this.avtar = avtar;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public MienVideo(String avtar, String video) {
            this.avtar = avtar;
            this.video = video;
        }
    }
}
