/*
 * Full data for one order. It extends OrderListInfo, so id, status, premises, dates, total and
 * room count come from the list model, and it adds payment, guest, invoice, orderer and enterprise
 * settlement fields. Every field is a nullable wrapper or reference with plain accessors; nothing
 * here derives one value from another.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情：列表里的订单加上支付、产品、入住人、发票和结算等信息
 */
public class OrderDetailInfo extends OrderListInfo {
    /**
     * 支付方式 ONLINE在线支付 DESK前台现付
     */
    private String modePayment;

    /**
     * 产品信息（ProductInfo的JSON）
     */
    private String product;

    /**
     * 入住人
     */
    private List<CheckPersons> checkPersonList;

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
     * 下单人
     */
    private String orderAnName;

    /**
     * 下单人手机号
     */
    private String orderAnMobile;

    /**
     * 优惠金额
     */
    private BigDecimal preferential;

    /**
     * 租期（短租为晚数，长租为月数）
     */
    private Integer tenancy;

    /**
     * 企业合作模式 LOW_PRICE底价 RETURN_ON返佣
     */
    private String cooperation;

    /**
     * 企业提成比例
     */
    private BigDecimal proportion;

    /**
     * 企业结算金额
     */
    private BigDecimal enterpriseMoney;

    /**
     * 月租价格
     */
    private BigDecimal price;

    /**
     * 付款月数
     */
    private Integer paymentMonth;

    /**
     * 押金月数
     */
    private Integer pledgeMonth;

    public String getModePayment() {
        return modePayment;
    }

    public void setModePayment(String modePayment) {
        this.modePayment = modePayment;
    }

    /**
     * product is JSON text, not a parsed object; a caller must parse it to reach the product
     * fields.
     */
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * The getter hands back the stored list itself, so changes made by a caller show in this
     * object; it is null when no guests were set.
     */
    public List<CheckPersons> getCheckPersonList() {
        return checkPersonList;
    }

    public void setCheckPersonList(List<CheckPersons> checkPersonList) {
        this.checkPersonList = checkPersonList;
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

    /**
     * The discount is a BigDecimal here, while the order request sends coupon money as an Integer.
     */
    public BigDecimal getPreferential() {
        return preferential;
    }

    public void setPreferential(BigDecimal preferential) {
        this.preferential = preferential;
    }

    /**
     * The unit of tenancy follows the rental type: a value of 3 means three nights on a short stay
     * but three months on a long one.
     */
    public Integer getTenancy() {
        return tenancy;
    }

    public void setTenancy(Integer tenancy) {
        this.tenancy = tenancy;
    }

    public String getCooperation() {
        return cooperation;
    }

    /**
     * cooperation is LOW_PRICE or RETURN_ON as text; proportion and enterpriseMoney are stored as
     * received and are not computed from total here.
     */
    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public BigDecimal getProportion() {
        return proportion;
    }

    public void setProportion(BigDecimal proportion) {
        this.proportion = proportion;
    }

    public BigDecimal getEnterpriseMoney() {
        return enterpriseMoney;
    }

    public void setEnterpriseMoney(BigDecimal enterpriseMoney) {
        this.enterpriseMoney = enterpriseMoney;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * These three rent terms are set independently; nothing here multiplies price by paymentMonth
     * or pledgeMonth, so any amount due must be worked out by the caller.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getPaymentMonth() {
        return paymentMonth;
    }

    public void setPaymentMonth(Integer paymentMonth) {
        this.paymentMonth = paymentMonth;
    }

    public Integer getPledgeMonth() {
        return pledgeMonth;
    }

    public void setPledgeMonth(Integer pledgeMonth) {
        this.pledgeMonth = pledgeMonth;
    }
}
