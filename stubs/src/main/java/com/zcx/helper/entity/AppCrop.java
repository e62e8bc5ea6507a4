// Replaces the unpublished zcx helper library: whether a picked photo is cropped before it is delivered.
package com.zcx.helper.entity;

public class AppCrop {

    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
