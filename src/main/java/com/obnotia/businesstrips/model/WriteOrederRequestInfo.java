/*
 * Body of an order submission, filled through setters only since there is no constructor, so each
 * field stays null until set. It repeats many order fields with different types: dates are Long
 * here against Integer in OrderListInfo, and total is Double against BigDecimal. Nothing in the
 * class checks that the fields agree with each other.
 */
package com.obnotia.businesstrips.model;

import java.util.List;

/**
 * 提交订单请求
 */
public class WriteOrederRequestInfo {
    /**
     * 优惠券总金额
     */
    private Integer couponMoney;

    /**
     * 使用的优惠券id
     */
    private String[] usedCoupons;

    /**
     * 入住时间 yyyyMMdd
     */
    private Long checkInTime;

    /**
     * 离店时间 yyyyMMdd
     */
    private Long checkOutTime;

    /**
     * 入住人
     */
    private List<CheckPersons> checkPersons;

    /**
     * 房源id
     */
    private Long houseId;

    /**
     * 产品id
     */
    private Long productInfoId;

    /**
     * 订单总额
     */
    private Double total;

    /**
     * 房间数
     */
    private Integer rommNum;

    /**
     * 支付方式 ONLINE在线支付 DESK前台现付
     */
    private String modePayment;

    /**
     * 租期类型 SHORT短租 LONG长租
     */
    private String orderType;

    /**
     * 下单人
     */
    private String orderAnName;

    /**
     * 下单人手机号
     */
    private String orderAnMobile;

    /**
     * 特殊需求
     */
    private String requirements;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 发票地址
     */
    private String invoiceAddress;

    /**
     * 订单来源
     */
    private String orderSource;

    public Integer getCouponMoney() {
        return couponMoney;
    }

    /**
     * couponMoney is an Integer, so only whole amounts fit; nothing here sums it from the coupons
     * listed in usedCoupons.
     */
    public void setCouponMoney(Integer couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String[] getUsedCoupons() {
        return usedCoupons;
    }

    /**
     * The array is stored and returned as is, without copying; its entries match CouponInfo's
     * couponInfoId strings.
     */
    public void setUsedCoupons(String[] usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public Long getCheckInTime() {
        return checkInTime;
    }

    /**
     * yyyyMMdd as Long, an eight-digit value whose numeric order is date order.
     */
    public void setCheckInTime(Long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public Long getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(Long checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public List<CheckPersons> getCheckPersons() {
        return checkPersons;
    }

    /**
     * Named checkPersons here but checkPersonList in OrderDetailInfo, though both hold the same
     * CheckPersons type.
     */
    public void setCheckPersons(List<CheckPersons> checkPersons) {
        this.checkPersons = checkPersons;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public Long getProductInfoId() {
        return productInfoId;
    }

    public void setProductInfoId(Long productInfoId) {
        this.productInfoId = productInfoId;
    }

    public Double getTotal() {
        return total;
    }

    /**
     * total is not computed from price, rooms or coupons here; the caller sets it.
     */
    public void setTotal(Double total) {
        this.total = total;
    }

    public Integer getRommNum() {
        return rommNum;
    }

    public void setRommNum(Integer rommNum) {
        this.rommNum = rommNum;
    }

    public String getModePayment() {
        return modePayment;
    }

    /**
     * Same payment codes as OrderDetailInfo: ONLINE or DESK.
     */
    public void setModePayment(String modePayment) {
        this.modePayment = modePayment;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * orderType decides how tenancy is read in an order's details: SHORT counts nights, LONG
     * counts months.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderAnName() {
        return orderAnName;
    }

    public void setOrderAnName(String orderAnName) {
        this.orderAnName = orderAnName;
    }

    public String getOrderAnMobile() {
        return orderAnMobile;
    }

    public void setOrderAnMobile(String orderAnMobile) {
        this.orderAnMobile = orderAnMobile;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getOrderSource() {
        return orderSource;
    }

    /**
     * orderSource is free text; no value for it is set or checked in this class.
     */
    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }
}
