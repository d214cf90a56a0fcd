/*
 * Describes one product offered for a house type as a Serializable bean: ids tying it to a
 * merchant and a house, several price figures for the enterprise and channel sides, payment and
 * deposit terms, a cancellation policy with its tag, validity markers and two price lists. Each
 * getter returns the stored value as it was set, and each setter stores its argument without
 * checks. None of the price figures is computed from another, so consistency between them depends
 * on the caller. Java serialization of an instance also writes the referenced lists and objects,
 * so their runtime types must be serializable too.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;
import java.util.List;

/**
 * 产品详情
 */
public class ProductInfo implements Serializable {


    /**
     * 商家Id
     */
    private Integer merchantsId;

    /**
     * 商家产品Id
     */
    private Integer merchantsProductId;

    /**
     * 修订状态
     */
    private Integer conditions;
    /**
     * 户型id
     */
    private Integer houseId;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 平均每日房价
     */
    private Double avgPrice;

    /**
     * 每月房价
     */
    private Double monthPrice;

    /**
     * 合作模式
     */
    private String cooperation;

    /**
     * 每月总租金
     */
    private Double totolMoney;
    /**
     * 企业支付价－平均
     */
    private Double enterpriseMoney;

    /**
     * 返点占比
     */
    private Double proportion;

    /**
     * 同行价－平均
     */
    private Double channelAvgPrice;

    /**
     * 同行价－月
     */
    private Double channelMonthPrice;

    /**
     * 同行价－总
     */
    private Double channelTotolMoney;
    /**
     * 支付方式
     */
    private Integer payment;

    /**
     * 月份
     */
    private Integer paymentMonth;

    /**
     * 产品创建时间
     */
    private String createTime;

    /**
     * 产品更新时间
     */
    private String updateTime;

    /**
     * 公寓名称
     */
    private String permisesName;

    /**
     * 押付比
     */
    private Integer pledgeMonth;

    /**
     * 封住操作
     */
    private Integer whole;

    /**
     * 产品是否失效标记，
     */
    private String productInvalidEnum;

    /**
     * 取消政策标签
     */
    private String cancelPolicyTag;

    /**
     * 取消政策
     */
    private OnlineCancel cancelPolicy;

    /**
     * A plain String with no parsing or checks here; it holds whatever text the setter received.
     */
    private String lease;

    /**
     * 户型介绍
     */
    private String houseIntro;

    /**
     * Long-term prices use the same ShortPriceInfo element type as the short-term list below, so
     * only the field tells which term a price belongs to.
     */
    private List<ShortPriceInfo> longPriceList;

    /**
     * Filled independently of longPriceList. Either list may be null or empty when the product has
     * no prices of that kind.
     */
    private List<ShortPriceInfo> shortPriceList;

    /**
     * 服务类别
     */
    private Serivice service;

    /**
     * 产品是否有效
     */
    private boolean valid;

    /**
     * Validity is kept twice: this String and the boolean valid are set separately and nothing
     * here keeps them in step, so callers must agree on which one to read.
     */
    public String getProductInvalidEnum() {
        return productInvalidEnum;
    }

    public void setProductInvalidEnum(String productInvalidEnum) {
        this.productInvalidEnum = productInvalidEnum;
    }

    /**
     * The policy object and cancelPolicyTag are independent fields, so a tag can be present with
     * no policy, or the other way round.
     */
    public OnlineCancel getCancelPolicy() {
        return cancelPolicy;
    }

    public void setCancelPolicy(OnlineCancel cancelPolicy) {
        this.cancelPolicy = cancelPolicy;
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
     * Returns the stored list itself, so edits through the result change this product's prices.
     */
    public List<ShortPriceInfo> getLongPriceList() {
        return longPriceList;
    }

    public void setLongPriceList(List<ShortPriceInfo> longPriceList) {
        this.longPriceList = longPriceList;
    }

    public String getCancelPolicyTag() {
        return cancelPolicyTag;
    }

    public void setCancelPolicyTag(String cancelPolicyTag) {
        this.cancelPolicyTag = cancelPolicyTag;
    }

    /**
     * Prices are boxed Doubles that are null when unset. Using one in arithmetic unboxes it, which
     * throws NullPointerException on null.
     */
    public Double getEnterpriseMoney() {
        return enterpriseMoney;
    }

    public void setEnterpriseMoney(Double enterpriseMoney) {
        this.enterpriseMoney = enterpriseMoney;
    }

    /**
     * paymentMonth and pledgeMonth are Integers with no range check, so zero, negative values or
     * null are stored as given.
     */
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

    public Integer getMerchantsProductId() {
        return merchantsProductId;
    }

    public void setMerchantsProductId(Integer merchantsProductId) {
        this.merchantsProductId = merchantsProductId;
    }

    public Integer getMerchantsId() {
        return merchantsId;
    }

    public void setMerchantsId(Integer merchantsId) {
        this.merchantsId = merchantsId;
    }

    public String getLease() {
        return lease;
    }

    public void setLease(String lease) {
        this.lease = lease;
    }

    /**
     * Creation and update times are plain Strings, not dates. Comparing them orders them as text.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public Integer getConditions() {
        return conditions;
    }

    public void setConditions(Integer conditions) {
        this.conditions = conditions;
    }

    public Integer getPayment() {
        return payment;
    }

    public void setPayment(Integer payment) {
        this.payment = payment;
    }

    public Integer getWhole() {
        return whole;
    }

    public void setWhole(Integer whole) {
        this.whole = whole;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(Double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public Double getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(Double monthPrice) {
        this.monthPrice = monthPrice;
    }

    /**
     * totolMoney is not derived from monthPrice or paymentMonth. A caller that changes one must
     * update the others itself.
     */
    public Double getTotolMoney() {
        return totolMoney;
    }

    public void setTotolMoney(Double totolMoney) {
        this.totolMoney = totolMoney;
    }

    public String getCooperation() {
        return cooperation;
    }

    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public Double getProportion() {
        return proportion;
    }

    public void setProportion(Double proportion) {
        this.proportion = proportion;
    }

    public Double getChannelAvgPrice() {
        return channelAvgPrice;
    }

    public void setChannelAvgPrice(Double channelAvgPrice) {
        this.channelAvgPrice = channelAvgPrice;
    }

    public Double getChannelMonthPrice() {
        return channelMonthPrice;
    }

    public void setChannelMonthPrice(Double channelMonthPrice) {
        this.channelMonthPrice = channelMonthPrice;
    }

    public Double getChannelTotolMoney() {
        return channelTotolMoney;
    }

    public void setChannelTotolMoney(Double channelTotolMoney) {
        this.channelTotolMoney = channelTotolMoney;
    }

    public List<ShortPriceInfo> getShortPriceList() {
        return shortPriceList;
    }

    public void setShortPriceList(List<ShortPriceInfo> shortPriceList) {
        this.shortPriceList = shortPriceList;
    }

    /**
     * The type name Serivice is used as it stands. The reference is returned without copying.
     */
    public Serivice getService() {
        return service;
    }

    public void setService(Serivice service) {
        this.service = service;
    }

    /**
     * valid is a primitive boolean, so a product that was never marked reads false rather than
     * null. The is- prefix follows the JavaBeans naming for boolean properties.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
