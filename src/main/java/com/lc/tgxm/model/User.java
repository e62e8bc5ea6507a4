/*
 * Holds a user's string id and an int type, both fixed at construction.
 */
package com.lc.tgxm.model;

public class User {
    private String user_id;
    private int type;

    public User(String user_id, int type) {
        this.user_id = user_id;
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getType() {
        return type;
    }
}
