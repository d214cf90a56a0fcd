/*
 * Holds settlement and bank details for an enterprise's bill, each field behind a plain getter and
 * setter with no checks.
 */
package com.obnotia.businesstrips.model;

/**
 * 账单信息
 */
public class BillingInfo {
	private String cooperation;
	/**
	 * proportion and creditTotal are primitive ints, so they read 0 when never set and cannot hold
	 * fractions, unlike the BigDecimal fields of the same names in EnterpriseInfo.
	 */
	private int proportion;
	private String bankName;//支行名称
	private String holderName;//	开户户名
	/**
	 * The account number is text, so leading zeros are kept.
	 */
	private String bankNumber; //银行账号
	private int creditTotal;//付款总额
	
	public String getCooperation() {
		return cooperation;
	}
	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}
	public int getProportion() {
		return proportion;
	}
	public void setProportion(int proportion) {
		this.proportion = proportion;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getBankNumber() {
		return bankNumber;
	}
	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
	public int getCreditTotal() {
		return creditTotal;
	}
	public void setCreditTotal(int creditTotal) {
		this.creditTotal = creditTotal;
	}
}
