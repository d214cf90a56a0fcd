/*
 * Holds an enterprise's basic profile: registered mobile and mail, phone, name, location, contact
 * person and two credit figures. Each field has a plain getter and setter that store and return
 * the value as given, with no validation or defaults, so any field may be null.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 基本信息实体
 * 
 */
public class BaseInfo {
	private String registeredMobile;//注册手机号
	/**
	 * phone is separate from registeredMobile; setting one leaves the other untouched.
	 */
	private String phone;
	/**
	 * A Long wrapper, so null means no enterprise has been set.
	 */
	private Long enterpriseInfoId;//企业id
	private String enterpriseName;//名称
	private String companyAddress;//所在地
	/**
	 * Money is BigDecimal so amounts keep exact decimal digits; nothing here keeps credit at or
	 * below creditTotal.
	 */
	private BigDecimal credit;//可用信用额
	private BigDecimal creditTotal;//信用总额
	private String registeredMail;//注册邮箱
	private String contacts;//联系人
	public BigDecimal getCreditTotal() {
		return creditTotal;
	}
	public void setCreditTotal(BigDecimal creditTotal) {
		this.creditTotal = creditTotal;
	}
	public String getRegisteredMobile() {
		return registeredMobile;
	}
	public void setRegisteredMobile(String registeredMobile) {
		this.registeredMobile = registeredMobile;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public Long getEnterpriseInfoId() {
		return enterpriseInfoId;
	}
	public void setEnterpriseInfoId(Long enterpriseInfoId) {
		this.enterpriseInfoId = enterpriseInfoId;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public BigDecimal getCredit() {
		return credit;
	}
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public String getRegisteredMail() {
		return registeredMail;
	}
	public void setRegisteredMail(String registeredMail) {
		this.registeredMail = registeredMail;
	}

	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	 
	 
}
