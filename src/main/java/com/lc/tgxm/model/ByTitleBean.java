/*
 * Holds one teacher title option; filled by PostTeacherTitle, which keeps the id as a string.
 */
package com.lc.tgxm.model;

public class ByTitleBean {
    private String id;
    private String name;

    public ByTitleBean(String id, String name) {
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
