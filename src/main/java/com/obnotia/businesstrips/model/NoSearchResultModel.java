/*
 * Criteria the user searched with when nothing was found, gathered for feedback. Dates here are
 * yyyy-MM-dd strings, unlike the yyyyMMdd numbers used by the order models, so the two are not
 * interchangeable.
 */
package com.obnotia.businesstrips.model;

/**
 * 无搜索结果时的反馈条件
 */
public class NoSearchResultModel {
    /**
     * 入住时间 yyyy-MM-dd
     */
    private String checkInTime;

    /**
     * 离店时间 yyyy-MM-dd
     */
    private String checkOutTime;

    /**
     * 最高价
     */
    private Integer maxprice;

    /**
     * 最低价
     */
    private Integer minprice;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 位置/关键字说明
     */
    private String explain;

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    /**
     * Both price bounds are nullable and set independently; nothing here checks that minprice is
     * below maxprice or that check-out follows check-in.
     */
    public Integer getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(Integer maxprice) {
        this.maxprice = maxprice;
    }

    public Integer getMinprice() {
        return minprice;
    }

    public void setMinprice(Integer minprice) {
        this.minprice = minprice;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * explain carries the free-text location or keyword.
     */
    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
