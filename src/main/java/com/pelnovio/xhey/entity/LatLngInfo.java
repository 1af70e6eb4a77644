/*
 * Holds one location fix. Coordinates and upload time are strings, not numbers. Every field has a
 * setter and none has a getter, so the values can only be read by code that reads fields directly
 * rather than through methods.
 */
package com.pelnovio.xhey.entity;

/**
 * A stored GPS fix, kept until it is reported.
 */
public class LatLngInfo {

    /** The database key, given by FinalDb. */
    private int id;
    private String latitude;
    private String longitude;
    private String uploadTime;
    private String address;
    private String city;
    private String province;
    private String county;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
