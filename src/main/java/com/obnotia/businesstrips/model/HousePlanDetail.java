/*
 * A viewing plan with its full details. Because it extends HousePlanList, it also carries the id,
 * status, premises, house text and viewing time through the inherited accessors, so a detail can
 * go wherever a list item is expected.
 */
package com.obnotia.businesstrips.model;

/**
 * 看房单详情：列表里的看房单加上看房人、备注和联系人
 */
public class HousePlanDetail extends HousePlanList {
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

    /**
     * The viewer (name, mobile) and the contact person (contacts, contactsPhone) are separate
     * pairs; nothing here links or checks them.
     */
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

    /**
     * Creation time exists only on the detail, not on list items.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
