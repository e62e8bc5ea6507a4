// Plain stand-in for the AMap search SDK (a place-search service, not rebuilt): a search answers an empty, non-null result.
package com.amap.api.services.core;

public class PoiItem {

    private String title;
    private String snippet;
    private LatLonPoint point;

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
