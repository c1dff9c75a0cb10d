/*
 * Holds one map point with an id, coordinates as doubles and two display strings. Unlike the
 * inspection records, which keep coordinates as text, these are numbers ready for map use. Unset
 * coordinates read 0.0, which is a real position on the equator, not a missing value.
 */
package com.mz.djt.bean;

/**
 * 监督轨迹地图上的一个养殖场点
 */
public class TrackPointBean {
    private long id;
    private double latitude;
    private double longitude;
    private String title;
    private String desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
