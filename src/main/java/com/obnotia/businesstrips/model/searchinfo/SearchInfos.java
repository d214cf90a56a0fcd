/*
 * Carries one building as shown in a search result row: identity, images, prices, location names,
 * booking status and media links. Unlike the detail models it extends no base type and is not
 * Serializable, so it cannot go into a Bundle as a serializable extra. All values are stored as
 * given; lists are kept by reference and stay null until set.
 */
package com.obnotia.businesstrips.model.searchinfo;

import java.util.List;

/**
 * 搜索结果楼盘
 */
public class SearchInfos {
    /**
     * 楼盘id
     */
    private Integer permisesId;

    /**
     * 楼盘名称
     */
    private String permisesName;

    /**
     * 楼盘图片
     */
    private String imgUrl;

    /**
     * 品牌logo
     */
    private String brandFilePath;

    /**
     * 日租价格
     */
    private Integer dayPrice;

    /**
     * 月租价格
     */
    private Integer monthPrice;

    /**
     * 设施图标地址
     */
    private List<String> devicesUrl;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 商圈名称
     */
    private String businessDistrictName;

    /**
     * 状态 1可预订 其他为满房
     */
    private Integer status;

    /**
     * 实拍视频地址
     */
    private List<String> videos;

    /**
     * The field and its accessors use the spelling permises, so any binding by property name uses
     * the key permisesId, not premisesId.
     */
    public Integer getPermisesId() {
        return permisesId;
    }

    public void setPermisesId(Integer permisesId) {
        this.permisesId = permisesId;
    }

    public String getPermisesName() {
        return permisesName;
    }

    public void setPermisesName(String permisesName) {
        this.permisesName = permisesName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBrandFilePath() {
        return brandFilePath;
    }

    public void setBrandFilePath(String brandFilePath) {
        this.brandFilePath = brandFilePath;
    }

    /**
     * Prices are whole numbers, so a fractional amount must be rounded before it is set; the value
     * may be null when never set.
     */
    public Integer getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(Integer dayPrice) {
        this.dayPrice = dayPrice;
    }

    /**
     * Same rules as the day price: Integer, possibly null, with no link checked between the two
     * prices.
     */
    public Integer getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(Integer monthPrice) {
        this.monthPrice = monthPrice;
    }

    /**
     * Returns the stored list itself, not a copy; null until setDevicesUrl is called.
     */
    public List<String> getDevicesUrl() {
        return devicesUrl;
    }

    public void setDevicesUrl(List<String> devicesUrl) {
        this.devicesUrl = devicesUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBusinessDistrictName() {
        return businessDistrictName;
    }

    public void setBusinessDistrictName(String businessDistrictName) {
        this.businessDistrictName = businessDistrictName;
    }

    /**
     * Per the field note only 1 means bookable and every other value counts as full. status is an
     * Integer and may be null, so unboxing it in a comparison such as status == 1 throws a
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The video address list is kept by reference and is null until set.
     */
    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }
}
