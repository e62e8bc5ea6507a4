// Plain stand-in for the AMap location SDK (a location device, not rebuilt): like a phone emulator's mock location,
// it reports, on the main thread, the position set for this machine in the system properties tgxm.latitude,
// tgxm.longitude, tgxm.city and tgxm.address, and error code 12 when none is set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        String lat = System.getProperty("tgxm.latitude");
        String lng = System.getProperty("tgxm.longitude");
        if (lat == null || lng == null) {
            return new AMapLocation(12, "", "");
        }
        AMapLocation location = new AMapLocation(0, System.getProperty("tgxm.city", ""), System.getProperty("tgxm.address", ""));
        // A property that is not a number makes parseDouble throw NumberFormatException here and
        // in the posted report, which the AMap SDK does not do.
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            listener.onLocationChanged(getLastKnownLocation());
            if (started && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };
}
