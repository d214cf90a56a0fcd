/*
 * One order as shown in a list, and the base that OrderDetailInfo extends with full details.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 订单列表项
 */
public class OrderListInfo {
    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单状态
     */
    private String status;

    /**
     * 楼盘名称
     */
    private String permisesName;

    /**
     * 房源简介
     */
    private String houseIntro;

    /**
     * 入住时间 yyyyMMdd
     */
    private Integer checkInTime;

    /**
     * 离店时间 yyyyMMdd
     */
    private Integer checkOutTime;

    /**
     * 订单总额
     */
    private BigDecimal total;

    /**
     * 房间数
     */
    private Integer rommNum;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPermisesName() {
        return permisesName;
    }

    public void setPermisesName(String permisesName) {
        this.permisesName = permisesName;
    }

    public String getHouseIntro() {
        return houseIntro;
    }

    public void setHouseIntro(String houseIntro) {
        this.houseIntro = houseIntro;
    }

    /**
     * Dates are yyyyMMdd held as Integer: an eight-digit number whose numeric order matches date
     * order, so comparing two values compares days, though they need splitting into year, month
     * and day to display.
     */
    public Integer getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(Integer checkInTime) {
        this.checkInTime = checkInTime;
    }

    public Integer getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(Integer checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    /**
     * total is a BigDecimal here, while an order request carries its total as a Double.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * rommNum keeps this spelling, and the same name appears in WriteOrederRequestInfo.
     */
    public Integer getRommNum() {
        return rommNum;
    }

    public void setRommNum(Integer rommNum) {
        this.rommNum = rommNum;
    }
}
