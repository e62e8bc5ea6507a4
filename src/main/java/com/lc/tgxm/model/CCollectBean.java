/*
 * Holds one collected course entry as six strings: id, name, avatar, pay, number and subscribe. It
 * has no setters, so the values stay as they were passed to the constructor.
 */
package com.lc.tgxm.model;

public class CCollectBean {
    private String id;
    private String name;
    private String avatar;
    /**
     * Kept as a string, so any formatting or parsing of the amount is left to the screen that
     * shows it.
     */
    private String pay;
    private String number;
    /**
     * A string, unlike the int subscribe in CursonBean.
     */
    private String subscribe;

    public CCollectBean(String id, String name, String avatar, String pay, String number, String subscribe) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.pay = pay;
        this.number = number;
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

    public String getPay() {
        return pay;
    }

    public String getNumber() {
        return number;
    }

    public String getSubscribe() {
        return subscribe;
    }
}
