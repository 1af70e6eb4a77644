package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * A user as the server sends it: the cargo owner on an order (SupplierInfo) or the logged-in driver
 * (CarOwnerInfo). goodRate is a 0-100 rate; the counts are text.
 */
public class UserInfo implements Serializable {

    private String userId;
    private String memberName;
    private String mobile;
    private String headPic;
    private String goodRate;
    private String publishCount;
    private String orderCount;

    public String getUserId() {
        return userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public String getPublishCount() {
        return publishCount;
    }

    public String getOrderCount() {
        return orderCount;
    }
}
