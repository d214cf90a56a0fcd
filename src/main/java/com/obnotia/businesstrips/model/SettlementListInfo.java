package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 企业结算单
 */
public class SettlementListInfo {
    /**
     * 结算单id
     */
    private Long enterpriseBalanceId;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 企业合作模式 1底价 2返佣
     */
    private Short cooperation;

    /**
     * 订单消费总额
     */
    private BigDecimal total;

    /**
     * 企业提成比例
     */
    private BigDecimal proportion;

    /**
     * 企业结算金额
     */
    private BigDecimal enterpriseMoney;

    /**
     * 状态 1结算金额待确认 2结算金额已确认 3已结算
     */
    private Short status;

    public Long getEnterpriseBalanceId() {
        return enterpriseBalanceId;
    }

    public void setEnterpriseBalanceId(Long enterpriseBalanceId) {
        this.enterpriseBalanceId = enterpriseBalanceId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Short getCooperation() {
        return cooperation;
    }

    public void setCooperation(Short cooperation) {
        this.cooperation = cooperation;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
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

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }
}
