package com.pelnovio.xhey.entity;

/**
 * A common address as the server keeps it: its id, the region codes and names, and the detail.
 */
public class CommonAddressInfo {

    private String addressId;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getAddress() {
        return address;
    }
}
