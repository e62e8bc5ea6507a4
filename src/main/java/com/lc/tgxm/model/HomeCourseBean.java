/*
 * Holds one home-page course entry: an int institution id, longitude and latitude kept as strings,
 * a category icon and a name. It has a constructor for all fields, getters and setters, and a
 * toString for logging.
 */
package com.lc.tgxm.model;

public class HomeCourseBean {

    @Override
    public String toString() {
        // Quotes longitude, latitude and name but not the id or cate_icon. For example, new
        // HomeCourseBean(5, "1.0", "2.0", "a", "b") prints HomeCourseBean{institutions_id=5,
        // longitude='1.0', latitude='2.0', cate_icon=a, name='b'}.
        return "HomeCourseBean{" +
                "institutions_id=" + institutions_id +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", cate_icon=" + cate_icon +
                ", name='" + name + '\'' +
                '}';
    }

    public HomeCourseBean(int institutions_id, String longitude, String latitude, String cate_icon, String name) {
        this.institutions_id = institutions_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cate_icon = cate_icon;
        this.name = name;
    }

    private int institutions_id;
    /**
     * Coordinates stay as text; nothing here parses or range-checks them.
     */
    private String longitude;
    private String latitude;
    private String cate_icon;
    private String name;

    public int getInstitutions_id() {
        return institutions_id;
    }

    public void setInstitutions_id(int institutions_id) {
        this.institutions_id = institutions_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCate_icon() {
        return cate_icon;
    }

    public void setCate_icon(String cate_icon) {
        this.cate_icon = cate_icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
