/*
 * A mutable name and phone pair whose public fields are set by the constructor.
 */
package com.lc.tgxm.model;

public class SubscribeInfo {
    public String name;
    public String phone;

    public SubscribeInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
