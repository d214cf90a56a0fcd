package com.obnotia.businesstrips.model;

/**
 * 看房单详情
 */
public class HousePlanDetail {
    /**
     * 看房单id
     */
    private Long housePlanId;

    /**
     * 状态 SIGHT已看 NOT_SUBMIT未提交 FIXED已确认 REJECT处理中 PROCESS取消
     */
    private String status;

    /**
     * 楼盘名称
     */
    private String premisesName;

    /**
     * 房源简介
     */
    private String houseIntro;

    /**
     * 看房时间
     */
    private String homeTime;

    /**
     * 看房人
     */
    private String name;

    /**
     * 看房人手机号
     */
    private String mobile;

    /**
     * 备注
     */
    private String annotation;

    /**
     * 联系人
     */
    private String contacts;

    /**
     * 联系人电话
     */
    private String contactsPhone;

    /**
     * 创建时间
     */
    private String createTime;

    public Long getHousePlanId() {
        return housePlanId;
    }

    public void setHousePlanId(Long housePlanId) {
        this.housePlanId = housePlanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getHouseIntro() {
        return houseIntro;
    }

    public void setHouseIntro(String houseIntro) {
        this.houseIntro = houseIntro;
    }

    public String getHomeTime() {
        return homeTime;
    }

    public void setHomeTime(String homeTime) {
        this.homeTime = homeTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
