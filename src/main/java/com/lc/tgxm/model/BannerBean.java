/*
 * Holds one banner entry: an id, a picture URL, an int type and an institution id. It has no
 * setters, so values are fixed at construction.
 */
package com.lc.tgxm.model;

public class BannerBean {
    private int id;
    private String picurl;
    private int type;
    /**
     * An int institution id; how it relates to type is decided by whoever uses the banner.
     */
    private int institutions_id;

    public BannerBean(int id, String picurl, int type, int institutions_id) {
        this.id = id;
        this.picurl = picurl;
        this.type = type;
        this.institutions_id = institutions_id;
    }

    public int getId() {
        return id;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getType() {
        return type;
    }

    public int getInstitutions_id() {
        return institutions_id;
    }
}
