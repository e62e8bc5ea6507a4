/*
 * Holds one distance filter option as an int id and a name; filled by PostInstiDis.
 */
package com.lc.tgxm.model;

public class ByDistanceBean {
    private int id;
    private String name;

    public ByDistanceBean(int id, String name) {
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
