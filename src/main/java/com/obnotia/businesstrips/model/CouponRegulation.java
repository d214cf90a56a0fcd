/*
 * Describes how a coupon may be used: its type, the enterprise's share, a cap on the deduction and
 * usage text; Serializable so CouponDetail can carry it.
 */
package com.obnotia.businesstrips.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponRegulation  implements Serializable {
    //优惠券编号
    private  int couponType;
    //企业提成
    private BigDecimal proportion;
    //最大抵用
    private  BigDecimal maxAmount;
    //使用说明
    private  String explain;
	public int getCouponType() {
		return couponType;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	/**
	 * proportion and maxAmount are BigDecimal and null until set, while couponType is an int that
	 * reads 0 until set.
	 */
	public BigDecimal getProportion() {
		return proportion;
	}
	public void setProportion(BigDecimal proportion) {
		this.proportion = proportion;
	}
	public BigDecimal getMaxAmount() {
		return maxAmount;
	}
	public void setMaxAmount(BigDecimal maxAmount) {
		this.maxAmount = maxAmount;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}

    
}
