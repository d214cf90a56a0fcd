/*
 * Pairs a consumption amount with a face value and is Serializable so CouponDetail can carry it.
 */
package com.obnotia.businesstrips.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConsumeRegulation implements Serializable {
    private BigDecimal consumeSum;
    /**
     * An int, so it reads 0 until set.
     */
    private int faceAlue;
    
	public BigDecimal getConsumeSum() {
		return consumeSum;
	}
	public void setConsumeSum(BigDecimal consumeSum) {
		this.consumeSum = consumeSum;
	}
	public int getFaceAlue() {
		return faceAlue;
	}
	public void setFaceAlue(int faceAlue) {
		this.faceAlue = faceAlue;
	}
    
    
}
