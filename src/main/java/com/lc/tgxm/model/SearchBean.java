/*
 * Search result row for a multi-type list. One class holds the combined fields needed by every
 * result type, and type, returned by getItemType, picks the row layout. Any field a given type
 * does not use keeps whatever the constructor received, which may be null.
 */
package com.lc.tgxm.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchBean implements MultiItemEntity {
    private int type;
    private String id;
    private String name;
    private String avatar;
    private String address;
    private String rate;
    private String age;
    private String education;
    private String job;
    private String title;
    private String create_time;

    /**
     * Eleven positional arguments: the int type, then ten strings in field order. The strings are
     * not checked, so a call with them out of order compiles and fills the wrong fields.
     */
    public SearchBean(int type, String id, String name, String avatar, String address, String rate, String age, String education, String job, String title, String create_time) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.address = address;
        this.rate = rate;
        this.age = age;
        this.education = education;
        this.job = job;
        this.title = title;
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getRate() {
        return rate;
    }

    public String getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    public String getJob() {
        return job;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
