/*
 * Holds one institution category as an int id and a name; filled by PostInstiCate.
 */
package com.lc.tgxm.model;

public class ByCategoryBean {
    private int id;
    private String name;

    public ByCategoryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
