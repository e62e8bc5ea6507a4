/*
 * Holds the details of one course: ids, name, avatar, pay, start time, cycle, brief, video picture
 * and video, teacher, subscribe state and a collect flag. It implements Serializable so a whole
 * instance can be passed in an Intent extra or a Bundle. Every field is a String except collect,
 * which is an int. Instances are created through the single all-fields constructor or by
 * deserialization, and the plain getters and setters read and replace fields without any checks.
 */
package com.lc.tgxm.model;

import java.io.Serializable;

public class CourseDetailBean implements Serializable{
    private String id;
    private String teacher_id;
    private String name;
    private String avatar;
    private String pay;
    private String begion_time;
    private String cycle;
    private String brief;
    private String video_pic;
    private String video;
    private String teacher;
    private String subscribe;
    /**
     * collect is the only numeric field, so it defaults to 0 where every String field defaults to
     * null.
     */
    private int collect;

    public String getId() {
        return id;
    }

    /**
     * Like every setter here, this stores the value as given; null or empty strings are accepted
     * and returned unchanged by the getter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getBegion_time() {
        return begion_time;
    }

    public void setBegion_time(String begion_time) {
        this.begion_time = begion_time;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    /**
     * No no-argument constructor is declared, so code has to pass all thirteen values in this
     * order. For example, passing collect as 1 makes getCollect() return 1.
     */
    public CourseDetailBean(String id, String teacher_id, String name, String avatar, String pay, String begion_time, String cycle, String brief, String video_pic, String video, String teacher, String subscribe, int collect) {
        this.id = id;
        this.teacher_id = teacher_id;
        this.name = name;
        this.avatar = avatar;
        this.pay = pay;
        this.begion_time = begion_time;
        this.cycle = cycle;
        this.brief = brief;
        this.video_pic = video_pic;
        this.video = video;
        this.teacher = teacher;
        this.subscribe = subscribe;
        this.collect = collect;
    }
}
