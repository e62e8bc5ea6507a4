/*
 * Teacher summary record with id, name, avatar, age, education, rate and job. All are strings
 * fixed by the constructor and read through getters.
 */
package com.lc.tgxm.model;

public class TeacherBean {
    private String id;
    private String name;
    private String avatar;
    private String age;
    private String education;
    private String rate;
    private String institutions_id;
    private String job;

    /**
     * Eight string arguments. education comes before rate here, while TeacherBaseBean.TeacherModel
     * takes rate before education, so copying a call from one class to the other silently swaps
     * the two values.
     */
    public TeacherBean(String id, String name, String avatar, String age, String education, String rate, String institutions_id, String job) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.age = age;
        this.education = education;
        this.rate = rate;
        this.institutions_id = institutions_id;
        this.job = job;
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

    public String getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    public String getRate() {
        return rate;
    }

    public String getJob() {
        return job;
    }
}
