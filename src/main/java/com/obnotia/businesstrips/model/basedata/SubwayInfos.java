/*
 * Pairs a subway line with one station: a numeric line value and a station id, each with its own
 * display name. Values are stored as given, and nothing ties a number to its name, so callers must
 * keep both pairs consistent.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

/**
 * 地铁信息
 */
public class SubwayInfos extends Bean {

    /**
     * Integer wrapper, so it can be null; unboxing an unset value throws NullPointerException.
     */
    private Integer subwayNum;

    private String subwayNumName;

    private Integer subwaySiteId;

    private String subwaySiteName;

    public Integer getSubwayNum() {
        return subwayNum;
    }

    public void setSubwayNum(Integer subwayNum) {
        this.subwayNum = subwayNum;
    }

    public String getSubwayNumName() {
        return subwayNumName;
    }

    public void setSubwayNumName(String subwayNumName) {
        this.subwayNumName = subwayNumName;
    }

    public Integer getSubwaySiteId() {
        return subwaySiteId;
    }

    public void setSubwaySiteId(Integer subwaySiteId) {
        this.subwaySiteId = subwaySiteId;
    }

    public String getSubwaySiteName() {
        return subwaySiteName;
    }

    public void setSubwaySiteName(String subwaySiteName) {
        this.subwaySiteName = subwaySiteName;
    }
}
