/*
 * Records one settlement entry linking an order to an enterprise, with its timestamps, the
 * enterprise's benefit type, the order total, the commission proportion, the resulting enterprise
 * amount and a status. The class only stores values through getters and setters and computes
 * nothing, so enterpriseMoney holds whatever the caller sets and is not derived here from total
 * and proportion.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 企业结算
 * 
 */
public class EnterpriseBalances {
    private Long enterpriseBalanceId;

    /**
     * orderId and enterpriseInfoId are nullable Longs that tie the entry to an order and an
     * enterprise; nothing here enforces a single entry per order.
     */
    private Long orderId;

    private Long enterpriseInfoId;
 
    /**
     * Date getters return the stored mutable instance, so changing a returned Date changes this
     * entry too.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * 确认时间
     */
    private Date affirmTime;

    /**
     * 回款时间
     */
    private Date balanceTime;
    
    /**
     * 企业享受权益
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
     * 企业结算资金
     */
    private BigDecimal enterpriseMoney;
    
    /**
     * 状态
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
	public Long getEnterpriseInfoId() {
		return enterpriseInfoId;
	}
	public void setEnterpriseInfoId(Long enterpriseInfoId) {
		this.enterpriseInfoId = enterpriseInfoId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public Date getAffirmTime() {
		return affirmTime;
	}
	public void setAffirmTime(Date affirmTime) {
		this.affirmTime = affirmTime;
	}
	public Date getBalanceTime() {
		return balanceTime;
	}
	public void setBalanceTime(Date balanceTime) {
		this.balanceTime = balanceTime;
	}
	/**
	 * cooperation is a Short here but a String in EnterpriseInfo and BillingInfo, so copying
	 * between them needs a conversion.
	 */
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
