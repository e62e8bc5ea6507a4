/*
 * Row model for a multi-type list. getItemType returns the type passed to the constructor, so a
 * BaseRecyclerViewAdapterHelper multi-item adapter can choose a layout for each row. All other
 * values are strings that are set once and only read afterwards.
 */
package com.lc.tgxm.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeRecommendBean implements MultiItemEntity {
    private String id;
    /**
     * This is read only through getItemType, so its values must be ones the list adapter has a
     * layout for.
     */
    private int type;
    private String name;
    private String avatar;
    private String subscribe;

    public HomeRecommendBean(String id, int type, String name, String avatar, String subscribe) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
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

    public String getSubscribe() {
        return subscribe;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
