/*
 * Holds a location as five strings, each with a plain getter and setter. Latitude and longitude
 * are kept as text, not numbers, so any parsing or range check is left to the reader. Unset fields
 * are null.
 */
package com.xm.xmcommon.business.location;

/**
 * 位置信息, 由宿主通过 IXMCustomParams.getLocationInfo 提供
 */
public class XMLocationInfo {
    private String lat;
    private String lng;
    private String city;
    private String region;
    private String province;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
