// Stands in for BRVAH 2.9.x (BaseRecyclerViewAdapterHelper) MultiItemEntity: our own code, written from the app's calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
