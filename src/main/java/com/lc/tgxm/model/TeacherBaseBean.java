/*
 * One page of a teacher listing for a category: cate_id and cate identify the category, list holds
 * TeacherModel entries, and total holds the count named in its comment. TeacherModel is a
 * read-only teacher summary whose number-like values (age, rate, distance, longitude, latitude)
 * are all strings.
 */
package com.lc.tgxm.model;

import java.util.List;

public class TeacherBaseBean {
    private String cate_id;
    private String cate;
    private List<TeacherModel> list;
    private int total;//总页数

    public TeacherBaseBean(String cate_id, String cate, List<TeacherModel> list, int total) {
        this.cate_id = cate_id;
        this.cate = cate;
        this.list = list;
        this.total = total;
    }

    public String getCate() {
        return cate;
    }

    /**
     * Returns the constructor's list itself, with no copy made; it is null if null was passed.
     */
    public List<TeacherModel> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Static nested class, so entries can be built without an outer TeacherBaseBean.
     */
    public static class TeacherModel {
        private String id;
        private String name;
        private String avatar;
        private String age;
        private String rate;
        private String education;
        /**
         * Stored as strings, so any distance math needs parsing first. distance is held separately
         * and is not derived from these coordinates here.
         */
        private String longitude;
        private String latitude;
        private String distance;
        private String job;
        private String subscribe;

        /**
         * Eleven string arguments in field order. longitude comes before latitude and rate before
         * education, so passing them the other way round swaps them silently.
         */
        public TeacherModel(String id, String name, String avatar, String age, String rate, String education, String longitude, String latitude, String distance, String job, String subscribe) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.age = age;
            this.rate = rate;
            this.education = education;
            this.longitude = longitude;
            this.latitude = latitude;
            this.distance = distance;
            this.job = job;
            this.subscribe = subscribe;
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

        public String getJob() {
            return job;
        }

        public String getSubscribe() {
            return subscribe;
        }
    }
}
