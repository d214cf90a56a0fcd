/*
 * Holds one area of a city as a numeric id and a display name, with plain getters and setters;
 * City keeps a list of these in its areas field.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

/**
 * 区域
 */
public class Area extends Bean {
    /**
     * 区域id
     */
    private Integer areaId;

    /**
     * 区域名称
     */
    private String areaName;

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
