/*
 * One row of the viewing-plan list, and the base that HousePlanDetail extends.
 */
package com.obnotia.businesstrips.model;

/**
 * 看房单列表项
 */
public class HousePlanList {
    /**
     * 看房单id
     */
    private Long housePlanId;

    /**
     * 状态 SIGHT已看 NOT_SUBMIT未提交 FIXED已确认 REJECT取消 PROCESS处理中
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

    public Long getHousePlanId() {
        return housePlanId;
    }

    public void setHousePlanId(Long housePlanId) {
        this.housePlanId = housePlanId;
    }

    /**
     * status is a raw string rather than an enum, so it must be compared against SIGHT,
     * NOT_SUBMIT, FIXED, REJECT or PROCESS exactly; any other value passes through unchecked.
     */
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

    /**
     * homeTime is kept as the given text; nothing here parses it.
     */
    public String getHomeTime() {
        return homeTime;
    }

    public void setHomeTime(String homeTime) {
        this.homeTime = homeTime;
    }
}
