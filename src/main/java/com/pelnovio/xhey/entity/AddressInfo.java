package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * A route endpoint or a common address. In the database the regions are kept as the JSON columns,
 * which the callers fill before saving and read back after loading.
 */
public class AddressInfo implements Serializable {

    /** The database key, given by FinalDb. */
    private int id;
    private String addressId;
    private String address;
    private String provinceJson;
    private String cityJson;
    private String countyJson;
    private RegionInfo province;
    private RegionInfo city;
    private RegionInfo county;

    /**
     * Province and city names; the city may be absent.
     */
    public String toPCString() {
        StringBuilder builder = new StringBuilder();
        if (province != null) builder.append(province.getName());
        if (city != null) builder.append(city.getName());
        return builder.toString();
    }

    /**
     * Takes the regions and the detail of a newly picked address, keeping this entry's server id.
     */
    public void assign(AddressInfo info) {
        province = info.province;
        city = info.city;
        county = info.county;
        address = info.address;
    }

    /**
     * Builds the local form of one server record.
     */
    public void assign(CommonAddressInfo info) {
        addressId = info.getAddressId();
        province = region(info.getProvinceCode(), info.getProvinceName());
        city = region(info.getCityCode(), info.getCityName());
        county = region(info.getCountyCode(), info.getCountyName());
        address = info.getAddress();
    }

    private static RegionInfo region(String code, String name) {
        if (code == null) return null;
        RegionInfo region = new RegionInfo();
        region.setCode(code);
        region.setName(name);
        return region;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceJson() {
        return provinceJson;
    }

    public void setProvinceJson(String provinceJson) {
        this.provinceJson = provinceJson;
    }

    public String getCityJson() {
        return cityJson;
    }

    public void setCityJson(String cityJson) {
        this.cityJson = cityJson;
    }

    public String getCountyJson() {
        return countyJson;
    }

    public void setCountyJson(String countyJson) {
        this.countyJson = countyJson;
    }

    public RegionInfo getProvince() {
        return province;
    }

    public void setProvince(RegionInfo province) {
        this.province = province;
    }

    public RegionInfo getCity() {
        return city;
    }

    public void setCity(RegionInfo city) {
        this.city = city;
    }

    public RegionInfo getCounty() {
        return county;
    }

    public void setCounty(RegionInfo county) {
        this.county = county;
    }
}
