/*
 * Category record that pairs a string id with a name, both fixed when the object is built.
 */
package com.lc.tgxm.model;

public class HomeCateBean {
    private String id;
    private String name;

    public HomeCateBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
