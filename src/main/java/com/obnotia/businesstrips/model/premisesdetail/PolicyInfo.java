/*
 * Carries one fee and cancellation policy owned by a merchant: ids, creation and update stamps, a
 * name, cancellation and exemption windows, charge terms for utilities and services, and tax and
 * weekly settings. It extends Bean and is Serializable, and is a passive holder whose values come
 * from and go back to callers through getters and setters only. No field depends on another, and
 * nothing is checked, so any mix of values, including all nulls, can be stored.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 政策信息
 */
public class PolicyInfo extends Bean implements Serializable {
    /**
     * policyInfoId and merchantId are Long wrappers that start null; comparing two of them with ==
     * checks identity, so use equals.
     */
    private Long policyInfoId;

    private Long merchantId;

    /**
     * createTime and uptateTime are mutable java.util.Date objects. The getters return the stored
     * instance, so calling setTime on a returned value alters this policy too.
     */
    private Date createTime;

    private Date uptateTime;

    /**
     * The uptate spelling runs through these fields and their accessors; renaming them changes the
     * property names that accessor-based code derives.
     */
    private String uptatePerson;

    private String policyName;

    /**
     * firstTime and lastTime are plain Strings, so their format is whatever the caller supplied.
     * Sorting them as text matches time order only if every value uses one fixed-width format.
     */
    private String firstTime;

    private String lastTime;

    /**
     * The abolish and exempt fields come in day, week and holiday triples, all Strings, and
     * nothing requires a triple to be filled together.
     */
    private String abolishDay;

    private String abolishWeek;

    private String abolishHoliday;

    private String exemptDay;

    private String exemptWeek;

    private String exemptHoliday;

    private String describe;

    /**
     * Short wrapper that accepts any value, including null; unboxing null throws
     * NullPointerException.
     */
    private Short policyType;

    /**
     * water, electricity, coal, propertyManagement and other are free-text Strings; nothing here
     * parses them as amounts.
     */
    private String water;

    private String electricity;

    private String coal;

    private String propertyManagement;

    private String other;

    private String otherCharge;

    /**
     * publicChargeType and publicChargeExplain are independent Strings, so a type can be set with
     * no explanation, or the reverse.
     */
    private String publicChargeType;

    private String publicChargeExplain;


    /**
     * networkService, isTax, weekCount, weekBc and isSdm use Short wrappers, so each can be null
     * as well as any number, and code that reads them as flags or counts must handle null first.
     */
    private Short networkService;

    /**
     * dayCharge and monthCharge are Strings too, so any calculation must parse them and handle
     * text that is not a number.
     */
    private String dayCharge;

    private String monthCharge;

    private Short isTax;

    /**
     * tax is stored apart from isTax and is neither cleared nor checked when isTax changes.
     */
    private String tax;

    private Short weekCount;

    private Short weekBc;

    private Short isSdm;


    public Long getPolicyInfoId() {
        return policyInfoId;
    }

    public void setPolicyInfoId(Long policyInfoId) {
        this.policyInfoId = policyInfoId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUptateTime() {
        return uptateTime;
    }

    /**
     * Stores the caller's Date without copying, so later changes to that Date show up here.
     */
    public void setUptateTime(Date uptateTime) {
        this.uptateTime = uptateTime;
    }

    public String getUptatePerson() {
        return uptatePerson;
    }

    public void setUptatePerson(String uptatePerson) {
        this.uptatePerson = uptatePerson;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getAbolishDay() {
        return abolishDay;
    }

    public void setAbolishDay(String abolishDay) {
        this.abolishDay = abolishDay;
    }

    public String getAbolishWeek() {
        return abolishWeek;
    }

    public void setAbolishWeek(String abolishWeek) {
        this.abolishWeek = abolishWeek;
    }

    public String getAbolishHoliday() {
        return abolishHoliday;
    }

    public void setAbolishHoliday(String abolishHoliday) {
        this.abolishHoliday = abolishHoliday;
    }

    public String getExemptDay() {
        return exemptDay;
    }

    public void setExemptDay(String exemptDay) {
        this.exemptDay = exemptDay;
    }

    public String getExemptWeek() {
        return exemptWeek;
    }

    public void setExemptWeek(String exemptWeek) {
        this.exemptWeek = exemptWeek;
    }

    public String getExemptHoliday() {
        return exemptHoliday;
    }

    public void setExemptHoliday(String exemptHoliday) {
        this.exemptHoliday = exemptHoliday;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Short getPolicyType() {
        return policyType;
    }

    public void setPolicyType(Short policyType) {
        this.policyType = policyType;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getCoal() {
        return coal;
    }

    public void setCoal(String coal) {
        this.coal = coal;
    }

    public String getPropertyManagement() {
        return propertyManagement;
    }

    public void setPropertyManagement(String propertyManagement) {
        this.propertyManagement = propertyManagement;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherCharge() {
        return otherCharge;
    }

    public void setOtherCharge(String otherCharge) {
        this.otherCharge = otherCharge;
    }

    public String getPublicChargeType() {
        return publicChargeType;
    }

    public void setPublicChargeType(String publicChargeType) {
        this.publicChargeType = publicChargeType;
    }

    public String getPublicChargeExplain() {
        return publicChargeExplain;
    }

    public void setPublicChargeExplain(String publicChargeExplain) {
        this.publicChargeExplain = publicChargeExplain;
    }

    public Short getNetworkService() {
        return networkService;
    }

    public void setNetworkService(Short networkService) {
        this.networkService = networkService;
    }

    public String getDayCharge() {
        return dayCharge;
    }

    public void setDayCharge(String dayCharge) {
        this.dayCharge = dayCharge;
    }

    public String getMonthCharge() {
        return monthCharge;
    }

    public void setMonthCharge(String monthCharge) {
        this.monthCharge = monthCharge;
    }

    public Short getIsTax() {
        return isTax;
    }

    public void setIsTax(Short isTax) {
        this.isTax = isTax;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public Short getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(Short weekCount) {
        this.weekCount = weekCount;
    }

    public Short getWeekBc() {
        return weekBc;
    }

    public void setWeekBc(Short weekBc) {
        this.weekBc = weekBc;
    }

    public Short getIsSdm() {
        return isSdm;
    }

    /**
     * Like every setter in this class it assigns without validation, so the object can hold any
     * combination of values.
     */
    public void setIsSdm(Short isSdm) {
        this.isSdm = isSdm;
    }
}
