// Plain stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): the map draws nothing but keeps markers and listeners.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
