// Plain stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): the map draws nothing but keeps markers and listeners.
package com.amap.api.maps;

public class UiSettings {

    public void setLogoBottomMargin(int px) {
    }
}
