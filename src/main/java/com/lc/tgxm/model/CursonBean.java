/*
 * Holds one entry with an id, name, avatar, int rate and subscribe values, and coordinates kept as
 * strings. It nests a CateBean with the category data used for its map marker. It has no setters,
 * so every value comes from the constructor.
 */
package com.lc.tgxm.model;

public class CursonBean {
    private String id;
    private String name;
    private String avatar;
    /**
     * An int, unlike the string rate that PostSearch reads for its hits.
     */
    private int rate;
    private int subscribe;
    /**
     * Stored as strings, so anything placing the marker must parse them into numbers first.
     */
    private String longitude;
    private String latitude;
    /**
     * May be whatever the caller passed, null included; nothing here checks it.
     */
    private CateBean cateBean;

    public CursonBean(String id, String name, String avatar, int rate, int subscribe, String longitude, String latitude, CateBean cateBean) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.rate = rate;
        this.subscribe = subscribe;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cateBean = cateBean;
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

    public int getRate() {
        return rate;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public CateBean getCateBean() {
        return cateBean;
    }

    //地图标记：所属机构id、分类名称、分类图标
    public static class CateBean {
        private String id;
        private String cate_name;
        private String cate_icon;

        public CateBean(String id, String cate_name, String cate_icon) {
            this.id = id;
            this.cate_name = cate_name;
            this.cate_icon = cate_icon;
        }

        public String getId() {
            return id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCate_icon() {
            return cate_icon;
        }
    }
}
