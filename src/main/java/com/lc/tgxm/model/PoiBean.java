/*
 * Place entry holding an address, a title, coordinates and a select flag. Only select can change,
 * through setSelect, so a list can mark entries as chosen while every other field stays fixed.
 */
package com.lc.tgxm.model;

public class PoiBean {
    private String address;
    private String title;
    private double latitude;
    private double longitude;
    private boolean select;

    public PoiBean(String address, String title, double latitude, double longitude, boolean select) {
        this.address = address;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.select = select;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this bean. Keeping at most one entry selected means the caller must clear the
     * flag on the others.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
