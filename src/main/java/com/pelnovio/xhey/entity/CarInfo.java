/*
 * A serializable holder of a car's data, with every field kept as a string and only some fields
 * given accessors.
 */
package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * The car data shown on the car screen. isAudit "1" means the data was audited and is read-only.
 */
public class CarInfo implements Serializable {

    private String isAudit;
    private String carBrand;
    private String carType;
    private String load;
    private String carLength;
    private String drivingLicensePic;
    private String carNoProvince;
    private String carLicenceNo;

    /**
     * There is no setter, so this value arrives only through deserialization or reflection; it is
     * null until then.
     */
    public String getIsAudit() {
        return isAudit;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    /**
     * Stored as text; nothing here parses or checks the length.
     */
    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getDrivingLicensePic() {
        return drivingLicensePic;
    }

    public String getCarNoProvince() {
        return carNoProvince;
    }

    public String getCarLicenceNo() {
        return carLicenceNo;
    }
}
