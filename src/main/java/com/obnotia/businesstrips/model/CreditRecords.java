/*
 * One credit-line movement tied to an order, with its time as text. The sign of money gives the
 * direction: -300 is 300 paid from credit, +300 is 300 returned to it.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 信用支付记录
 */
public class CreditRecords {
    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 支付或退回的额度（负数为支付）
     */
    private BigDecimal money;

    /**
     * 记录时间
     */
    private String createTime;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
