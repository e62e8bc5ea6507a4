/*
 * Immutable article record: the constructor sets id, avatar, title and create_time once, and the
 * getters only read them back. Implementing Serializable lets an instance go through Java
 * serialization, for example into a Bundle.
 */
package com.lc.tgxm.model;

import java.io.Serializable;

public class HomeArticleBean implements Serializable {
    private int id;
    private String avatar;
    private String title;
    private String create_time;

    public HomeArticleBean(int id, String avatar, String title, String create_time) {
        this.id = id;
        this.avatar = avatar;
        this.title = title;
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
