/*
 * Pairs a price with the date it applies from: one night's price for short stays or one month's
 * price for long stays, per the field notes.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 价格信息
 */
public class ShortPriceInfo extends Bean implements Serializable {
    /**
     * 生效日期 yyyyMMdd（长租为当月1日 yyyyMM01）
     */
    private Integer effectiveTime;

    /**
     * 当晚/当月价格
     */
    private Double price;

    /**
     * The date is an integer whose digits read year, month, day, so plain numeric comparison
     * orders dates correctly; for monthly prices the day part is 01. price is a Double and may be
     * null.
     */
    public Integer getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Integer effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
