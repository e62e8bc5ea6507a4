// Replaces the unpublished zcx helper library: sets Glide's view tag id so that View.setTag(Object) stays free for adapters.
package com.zcx.helper.glide;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();
    private static boolean tagIdSet;

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /** Glide allows one tag id, set before its first request: later calls keep the first one */
    public void init(Context context, int tagId, int defaultImage) {
        if (!tagIdSet) {
            tagIdSet = true;
            try {
                ViewTarget.setTagId(tagId);
            } catch (IllegalArgumentException e) {
                android.util.Log.w("GlideLoader", e.getMessage());
            }
        }
    }
}
