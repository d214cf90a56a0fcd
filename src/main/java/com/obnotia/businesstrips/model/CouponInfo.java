/*
 * One coupon's id and expiry time, both as text. It is Serializable so it can travel through Java
 * serialization, such as a Bundle extra; the id is what an order request lists in usedCoupons.
 */
package com.obnotia.businesstrips.model;

import java.io.Serializable;

/**
 * 优惠券信息
 */
public class CouponInfo implements Serializable {
    /**
     * 优惠券id
     */
    private String couponInfoId;

    /**
     * 有效期截止时间
     */
    private String validEndTime;

    public String getCouponInfoId() {
        return couponInfoId;
    }

    public void setCouponInfoId(String couponInfoId) {
        this.couponInfoId = couponInfoId;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }
}
