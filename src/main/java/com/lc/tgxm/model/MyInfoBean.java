/*
 * Profile record of eight strings fixed at construction. login, type, status and teacher_status
 * are strings, not numbers or booleans, so code that branches on them must compare string values
 * with equals and not with ==. An unexpected value, including null, simply fails such a
 * comparison.
 */
package com.lc.tgxm.model;

public class MyInfoBean {
    private String id;
    private String login;
    private String type;
    private String name;
    private String avatar;
    private String status;
    private String teacher_status;
    private String address;

    public MyInfoBean(String id, String login, String type, String name, String avatar, String status, String teacher_status, String address) {
        this.id = id;
        this.login = login;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.status = status;
        this.teacher_status = teacher_status;
        this.address = address;
    }

    public String getLogin() {
        return login;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacher_status() {
        return teacher_status;
    }

    public String getAddress() {
        return address;
    }
}
