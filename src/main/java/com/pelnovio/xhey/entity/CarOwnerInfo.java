/*
 * Adds the driver-licence picture, the car data and the audit flag to UserInfo. Two checks test
 * completeness by emptiness, where both null and "" count as missing: one covers the personal data
 * and one the car data. clone gives a copy that the screens edit and send, so the profile held by
 * the app is left as it is.
 */
package com.pelnovio.xhey.entity;

import android.text.TextUtils;

/**
 * The logged-in driver with his car. Equality is identity: a pending upload is the same object as
 * the snapshot sent, and every merge makes a new clone.
 */
public class CarOwnerInfo extends UserInfo implements Cloneable {

    /**
     * The driver's own licence photo, set by the personal screen's photo flow and required by
     * isFullInfo.
     */
    private String driverLicensePic;
    private String buyDate;
    private String carBrand;
    private String carType;
    private String carLength;
    private String load;
    private String carNoProvince;
    private String carLicenceNo;
    /**
     * The car's document picture; isFullCarInfo checks it, while isFullInfo checks
     * driverLicensePic instead.
     */
    private String drivingLicensePic;
    /** "1": the server audited the data, which the car screen then locks (CarInfo.getIsAudit). */
    private String isAudit;

    /**
     * The personal data is filled: name, avatar and driver licence picture.
     */
    public boolean isFullInfo() {
        // All three must be non-empty; for example, a name with an empty head picture gives false.
        return !TextUtils.isEmpty(getMemberName()) && !TextUtils.isEmpty(getHeadPic())
                && !TextUtils.isEmpty(driverLicensePic);
    }

    /**
     * The car data is filled.
     */
    public boolean isFullCarInfo() {
        // isAudit is not part of the check, and the loop returns false at the first empty value.
        String[] values = {buyDate, carBrand, carType, carLength, load, carNoProvince, carLicenceNo,
                drivingLicensePic};
        for (String value : values) {
            if (TextUtils.isEmpty(value)) return false;
        }
        return true;
    }

    @Override
    public CarOwnerInfo clone() {
        try {
            // Every field declared here is a String and immutable, so a copy can share them while
            // setters on it leave the original alone.
            return (CarOwnerInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable, so callers get no checked
            // exception to handle.
            throw new AssertionError(e);
        }
    }

    public String getDriverLicensePic() {
        return driverLicensePic;
    }

    public void setDriverLicensePic(String driverLicensePic) {
        this.driverLicensePic = driverLicensePic;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getCarNoProvince() {
        return carNoProvince;
    }

    public void setCarNoProvince(String carNoProvince) {
        this.carNoProvince = carNoProvince;
    }

    public String getCarLicenceNo() {
        return carLicenceNo;
    }

    public void setCarLicenceNo(String carLicenceNo) {
        this.carLicenceNo = carLicenceNo;
    }

    public String getDrivingLicensePic() {
        return drivingLicensePic;
    }

    public void setDrivingLicensePic(String drivingLicensePic) {
        this.drivingLicensePic = drivingLicensePic;
    }
}
