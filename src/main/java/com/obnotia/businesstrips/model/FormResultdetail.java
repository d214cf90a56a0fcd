/*
 * One line of a report total: how many orders and their amount, both nullable wrappers left null
 * until set.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 报表统计明细
 */
public class FormResultdetail {
    /**
     * 订单数（笔数）
     */
    private Integer count;

    /**
     * 金额
     */
    private BigDecimal money;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
