/*
 * Result of one institution list query: the category (cate_id, cate), the count held in page, and
 * the entries as InstiModel objects. Each InstiModel is a read-only institute summary. rate and
 * distance stay strings exactly as received, so any numeric use needs parsing by the caller.
 */
package com.lc.tgxm.model;

import java.util.List;

public class InstitutionBean {
    private int page;//总页数
    private String cate_id;
    private String cate;
    private List<InstiModel> instiModel;

    public InstitutionBean(int page, String cate_id, String cate, List<InstiModel> instiModel) {
        this.page = page;
        this.cate_id = cate_id;
        this.cate = cate;
        this.instiModel = instiModel;
    }

    public int getPage() {
        return page;
    }

    public String getCate() {
        return cate;
    }

    /**
     * Returns the constructor's list itself, with no copy made; it may be empty, or null if null
     * was passed.
     */
    public List<InstiModel> getInstiModel() {
        return instiModel;
    }

    /**
     * Static nested class, so entries can be created without an outer InstitutionBean instance.
     */
    public static class InstiModel {
        private String id;
        private String name;
        private String rate;
        private String address;
        private String distance;
        private String avatar;

        public InstiModel(String id, String name, String rate, String address, String distance, String avatar) {
            this.id = id;
            this.name = name;
            this.rate = rate;
            this.address = address;
            this.distance = distance;
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
