package com.pelnovio.xhey.entity;

/**
 * The cargo owner who published an order.
 */
public class SupplierInfo extends UserInfo {

    private String companyName;

    public String getCompanyName() {
        return companyName;
    }
}
