/*
 * Bundles a coupon's consumption rule, info and regulation into one Serializable object.
 */
package com.obnotia.businesstrips.model;

import java.io.Serializable;

public class CouponDetail implements Serializable {
    private ConsumeRegulation consumeRegulation;
    private CouponInfo couponInfo;
    /**
     * Java serialization writes each non-null part, so each type placed here must itself be
     * Serializable; ConsumeRegulation and CouponRegulation are.
     */
    private  CouponRegulation couponRegulation;

    public ConsumeRegulation getConsumeRegulation() {
        return consumeRegulation;
    }

    public void setConsumeRegulation(ConsumeRegulation consumeRegulation) {
        this.consumeRegulation = consumeRegulation;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public CouponRegulation getCouponRegulation() {
        return couponRegulation;
    }

    public void setCouponRegulation(CouponRegulation couponRegulation) {
        this.couponRegulation = couponRegulation;
    }
}
