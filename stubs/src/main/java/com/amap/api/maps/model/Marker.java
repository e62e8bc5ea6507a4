// Plain stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): the map draws nothing but keeps markers and listeners.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isInfoWindowShown() {
        return false;
    }

    public void hideInfoWindow() {
    }
}
