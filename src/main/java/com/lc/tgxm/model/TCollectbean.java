/*
 * Read-only collected-teacher record: the constructor stores string fields, and each field is
 * returned unchanged by the getter with the same name. Because every value is a String, nothing
 * here detects a value that landed in the wrong field. When changing what any getter returns,
 * check what the callers pass in each position.
 */
package com.lc.tgxm.model;

/**
 * 收藏的老师。PostMyCollectT 按 (id, name, avatar, age, education, rate, institutions, ...) 传入，
 * MyCollectTAdapter 以 getAge() 作头像、getEducation() 作教龄、getInstitutions() 作学历，
 * 故第 3~5 个参数存为 age、education、institutions；第 7 个参数（机构名称）不显示。
 */
public class TCollectbean {
    private String id;
    private String name;
    private String age;
    private String education;
    private String institutions;
    private String rate;
    private String job;
    private String subscribe;
    private String distance;

    /**
     * Ten string arguments in a fixed order. A reordered call still compiles and silently moves
     * values between fields, and the getter names would then hide the shift.
     */
    public TCollectbean(String id, String name, String age, String education, String institutions, String rate, String institutions_name, String job, String subscribe, String distance) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.education = education;
        this.institutions = institutions;
        this.rate = rate;
        this.job = job;
        this.subscribe = subscribe;
        this.distance = distance;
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

    public String getEducation() {
        return education;
    }

    public String getInstitutions() {
        return institutions;
    }

    public String getRate() {
        return rate;
    }

    public String getJob() {
        return job;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getDistance() {
        return distance;
    }
}
