/*
 * Full teacher profile holding summary fields plus job_id and job, institutions_id and
 * institutions_name, coordinates, distance, subscribe and collect. All are strings set once by the
 * constructor, so flags such as subscribe and collect must be compared as string values.
 */
package com.lc.tgxm.model;

public class TeacherDetailBean {
    private String id;
    private String name;
    private String avatar;
    private String age;
    private String rate;
    private String education;
    private String job_id;
    private String longitude;
    private String latitude;
    private String distance;
    private String institutions_name;
    private String job;
    private String institutions_id;
    private String subscribe;
    private String collect;

    /**
     * Fifteen string arguments in this order: id, name, avatar, age, rate, education, job_id,
     * longitude, latitude, distance, institutions_name, job, institutions_id, subscribe, collect.
     * As with TeacherModel, rate comes before education and longitude before latitude.
     */
    public TeacherDetailBean(String id, String name, String avatar, String age, String rate, String education, String job_id, String longitude, String latitude, String distance, String institutions_name, String job, String institutions_id, String subscribe, String collect) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.age = age;
        this.rate = rate;
        this.education = education;
        this.job_id = job_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.institutions_name = institutions_name;
        this.job = job;
        this.institutions_id = institutions_id;
        this.subscribe = subscribe;
        this.collect = collect;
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

    public String getRate() {
        return rate;
    }

    public String getEducation() {
        return education;
    }

    public String getDistance() {
        return distance;
    }

    public String getInstitutions_name() {
        return institutions_name;
    }

    public String getJob() {
        return job;
    }

    public String getInstitutions_id() {
        return institutions_id;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getCollect() {
        return collect;
    }
}
