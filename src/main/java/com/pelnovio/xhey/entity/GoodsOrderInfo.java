/*
 * Carries one order between server replies, screens and the local cache. The nested userInfo and
 * dicts objects sit beside userInfoJson and dictsJson, and this class never converts between an
 * object and its JSON form. Whoever stores an order must fill the JSON columns, and whoever loads
 * one must rebuild the objects. Many fields have only a getter, so they are filled without these
 * setters.
 */
package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * A freight order. The server sends it with its cargo owner (userInfo) and the dictionary codes of
 * its fields (dicts, itself an order: dicts.cargoType is the code, cargoType the display name).
 * The database keeps three caches of it, told apart by category, with the nested objects
 * flattened into the two JSON columns.
 */
public class GoodsOrderInfo implements Serializable {

    /** The database key, given by FinalDb. */
    private int id;
    private String orderId;
    private String orderCode;
    private String orderStatus;
    private String pullDate;
    /**
     * Price, weight, volume and car length are kept as text, exactly as received, so parse them
     * before comparing or adding.
     */
    private String price;
    private String cargoType;
    private String fromfullAddress;
    private String toFullAddress;
    private String fromCity;
    private String fromCountry;
    private String fromAddress;
    private String toCity;
    private String toCountry;
    private String toAddress;
    private String settleMode;
    private String goodsNature;
    private String goodsWeight;
    private String goodsVolume;
    private String carType;
    private String carLength;
    private String remark;
    private String pickBill;
    private String consignBill;
    private String pickerName;
    private String pickerMobile;
    private String consigneeName;
    private String consigneeMobile;
    private String estimatedCargo;
    /**
     * Has a setter and no getter. Its value is what tells the three cached copies of an order
     * apart.
     */
    private String category;
    /**
     * These two columns hold the JSON forms of userInfo and dicts. Each is set on its own, so
     * updating only the object or only the string leaves the pair out of step.
     */
    private String userInfoJson;
    private String dictsJson;
    private long lastUpdateTime;
    /**
     * Typed as SupplierInfo, though its setter accepts the wider UserInfo.
     */
    private SupplierInfo userInfo;
    private GoodsOrderInfo dicts;

    /**
     * Returns whatever was last stored, and null until something sets it.
     */
    public SupplierInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Takes the cargo owner; every caller passes a SupplierInfo.
     */
    public void setUserInfo(UserInfo userInfo) {
        // The cast throws ClassCastException for any UserInfo that is not a SupplierInfo. A null
        // argument is stored as null.
        this.userInfo = (SupplierInfo) userInfo;
    }

    public GoodsOrderInfo getDicts() {
        return dicts;
    }

    /**
     * Stores the given reference without copying it, so later changes to that order show through
     * here.
     */
    public void setDicts(GoodsOrderInfo dicts) {
        this.dicts = dicts;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPullDate() {
        return pullDate;
    }

    public String getPrice() {
        return price;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getFromfullAddress() {
        return fromfullAddress;
    }

    public String getToFullAddress() {
        return toFullAddress;
    }

    public String getFromCity() {
        return fromCity;
    }

    public String getFromCountry() {
        return fromCountry;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToCity() {
        return toCity;
    }

    public String getToCountry() {
        return toCountry;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public String getGoodsNature() {
        return goodsNature;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getRemark() {
        return remark;
    }

    public String getPickBill() {
        return pickBill;
    }

    public void setPickBill(String pickBill) {
        this.pickBill = pickBill;
    }

    public String getConsignBill() {
        return consignBill;
    }

    public void setConsignBill(String consignBill) {
        this.consignBill = consignBill;
    }

    public String getPickerName() {
        return pickerName;
    }

    public String getPickerMobile() {
        return pickerMobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getEstimatedCargo() {
        return estimatedCargo;
    }

    public void setEstimatedCargo(String estimatedCargo) {
        this.estimatedCargo = estimatedCargo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUserInfoJson() {
        return userInfoJson;
    }

    public void setUserInfoJson(String userInfoJson) {
        this.userInfoJson = userInfoJson;
    }

    public String getDictsJson() {
        return dictsJson;
    }

    public void setDictsJson(String dictsJson) {
        this.dictsJson = dictsJson;
    }
}
