// Stands in for youth5201314 banner 1.4.x OnBannerListener: our own code, written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 0-based index into the list given to Banner.update */
    void OnBannerClick(int position);
}
