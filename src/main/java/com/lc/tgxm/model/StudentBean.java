/*
 * Student record of eight strings fixed at construction, with getters for id, name, age, avatar,
 * education and course_name. age stays a string, so any numeric comparison needs parsing first,
 * and a non-numeric value would make that parsing fail.
 */
package com.lc.tgxm.model;

public class StudentBean {
    private String id;
    private String name;
    private String age;
    private String avatar;
    private String education;
    private String course_id;
    private String institutions_id;
    private String course_name;

    public StudentBean(String id, String name, String age, String avatar, String education, String course_id, String institutions_id, String course_name) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.avatar = avatar;
        this.education = education;
        this.course_id = course_id;
        this.institutions_id = institutions_id;
        this.course_name = course_name;
    }

    public String getId() {
        return id;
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

    public String getEducation() {
        return education;
    }

    public String getCourse_name() {
        return course_name;
    }
}
