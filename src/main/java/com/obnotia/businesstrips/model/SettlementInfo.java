/*
 * Holds one set of settlement terms as mutable fields: a cooperation mode and ratio, the bank
 * account details and a credit total. Nothing here checks or links the values, so every field
 * starts null and takes whatever a setter is given.
 */
package com.obnotia.businesstrips.model;

import java.math.BigDecimal;

/**
 * 结算信息
 */
public class SettlementInfo {
    private String cooperation;// 合作方式
    /**
     * BigDecimal keeps the ratio exact, with no binary rounding, and is immutable, so sharing the
     * stored reference cannot change it later.
     */
    private BigDecimal proportion;// 合作比例
    private String bankName;// 开户行
    private String holderName;// 持卡人
    /**
     * Kept as a String, so leading zeros and long digit runs survive exactly as entered.
     */
    private String bankNumber;// 银行卡号
    private BigDecimal creditTotal;// 信用额度

    public String getCooperation() {
        return cooperation;
    }

    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public BigDecimal getProportion() {
        return proportion;
    }

    public void setProportion(BigDecimal proportion) {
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

    public BigDecimal getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(BigDecimal creditTotal) {
        this.creditTotal = creditTotal;
    }
}
