// Plain stand-in for the AMap location SDK (a location device, not rebuilt): a fix as the stand-in client reports it.
package com.amap.api.location;

import android.location.Location;

/**
 * Keeps only error code, city and address; country, province, district and street stay empty,
 * unlike AMap.
 */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String city;
    private final String address;

    public AMapLocation(int errorCode, String city, String address) {
        super("amap");
        this.errorCode = errorCode;
        this.city = city;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "no position set for this machine";
    }

    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return address;
    }
}
