/*
 * Subscription row for a multi-type list. getItemType and getType both return the same int, so the
 * layout the adapter picks and any code that branches on getType always agree. course_id and
 * teacher_id are kept as strings exactly as received.
 */
package com.lc.tgxm.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MySubscribeBean implements MultiItemEntity {
    private String id;
    private String course_id;
    private String teacher_id;
    private String name;
    private String age;
    private String avatar;
    private String rate;
    private String job;
    private String education;
    private String distance;
    /**
     * Set only by the constructor and never changed, so giving a row a different layout means
     * building a new bean.
     */
    private int type;

    /**
     * Eleven positional arguments: ten strings in field order, then the int type. Because most are
     * String, swapping two of them still compiles and silently puts values in the wrong fields.
     */
    public MySubscribeBean(String id, String course_id, String teacher_id, String name, String age, String avatar, String rate, String job, String education, String distance, int type) {
        this.id = id;
        this.course_id = course_id;
        this.teacher_id = teacher_id;
        this.name = name;
        this.age = age;
        this.avatar = avatar;
        this.rate = rate;
        this.job = job;
        this.education = education;
        this.distance = distance;
        this.type = type;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRate() {
        return rate;
    }

    public String getJob() {
        return job;
    }

    public String getEducation() {
        return education;
    }

    public String getDistance() {
        return distance;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
