/*
 * Detail record for one institute: the constructor stores all seven values, and getters expose the
 * picurl list, rate, address and phone.
 */
package com.lc.tgxm.model;

import java.util.List;

public class InstituteDetailBean {
    private int id;
    private String name;
    private List<String> picurl;
    private List<String> covers;
    private String rate;
    private String address;
    private String phone;

    public InstituteDetailBean(int id, String name, List<String> picurl, List<String> covers, String rate, String address, String phone) {
        this.id = id;
        this.name = name;
        this.picurl = picurl;
        this.covers = covers;
        this.rate = rate;
        this.address = address;
        this.phone = phone;
    }

    /**
     * Returns the list object that was passed to the constructor, not a copy, so any change made
     * through it is seen by every holder of that list; it is null if null was passed.
     */
    public List<String> getPicurl() {
        return picurl;
    }

    public String getRate() {
        return rate;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
