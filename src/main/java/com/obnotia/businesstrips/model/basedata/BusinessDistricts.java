/*
 * Holds one business district of a city: its id, its name and a hot flag, all stored exactly as
 * set; City keeps a list of these.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

/**
 * 商圈
 */
public class BusinessDistricts extends Bean {
    /**
     * 商圈id
     */
    private Integer businessDistrictId;

    /**
     * 商圈名称
     */
    private String businessDistrictName;

    /**
     * 是否热门 YES热门
     */
    private String isHot;

    public Integer getBusinessDistrictId() {
        return businessDistrictId;
    }

    public void setBusinessDistrictId(Integer businessDistrictId) {
        this.businessDistrictId = businessDistrictId;
    }

    public String getBusinessDistrictName() {
        return businessDistrictName;
    }

    public void setBusinessDistrictName(String businessDistrictName) {
        this.businessDistrictName = businessDistrictName;
    }

    /**
     * isHot is a string, not a boolean; per the field note "YES" marks a hot district, and any
     * other value, null included, is returned unchanged.
     */
    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }
}
