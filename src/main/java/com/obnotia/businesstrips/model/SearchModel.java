/*
 * Collects the criteria of one listing search: location (city, district, area, subway), free text,
 * stay times, range filters for bedrooms, price and floor area, distance, facilities, sort order,
 * paging and coordinates. Every field is a boxed type, so an unset criterion stays null and the
 * setters accept null; nothing checks that ranges are ordered or that values are positive.
 */
package com.obnotia.businesstrips.model;

public class SearchModel {
    /**
     * 城市id
     */
    private Integer cityId;
    /**
     * 商圈id
     */
    private Integer businessDistrictId;
    /**
     * 品牌id
     */
    private Integer brandInfoId;
    /**
     * 区域id
     */
    private Integer areaId;
    /**
     * 搜索内容
     */
    private String searchContent;
    /**
     * 地铁站id
     */
    private Integer subwaySiteId;
    /**
     * 地铁线id
     */
    private Integer subwayNum;
    /**
     * 入住时间
     */
    private Integer startTime;
    /**
     * 离店时间
     */
    private Integer endTime;
    /**
     * 筛选条件：卧室数量
     */
    private Integer bedCount;
    /**
     * 筛选条件 ：卧室数量范围
     */
    private Integer maxBedCount;
    /**
     * 筛选条件 ：最低价格
     */
    private Integer minPrice;
    /**
     * 筛选条件 ：最高价格
     */
    private Integer maxPrice;
    /**
     * 筛选条件 ：面积
     */
    private Integer house;
    /**
     * 筛选条件 ：面积范围
     */
    private Integer maxHouse;
    /**
     * 筛选条件 ：距离
     */
    private Integer distance;
    /**
     * 筛选条件 ：热门特色设施名称。多个特色设施以”,”分隔
     */
    private String hotDeviceName;
    /**
     * 筛选条件 ：感兴趣的目的地
     */
    private Integer eiaid;
    /**
     * 排序:1:下单量,2:最近上架,3:价格从低到高,4:价格从高到低
     */
    private Integer orderBy;
    /**
     * 显示第几页
     */
    private Integer page;
    /**
     * 每页显示的数量
     */
    private Integer pageSize;
    /**
     * 经度
     */
    private Double longitude;
    /**
     * 纬度
     */
    private Double latitude;
    
	/**
	 * subwaySiteId and subwayNum are independent; setting a station does not set or check its
	 * line.
	 */
	public Integer getSubwaySiteId() {
		return subwaySiteId;
	}
	public void setSubwaySiteId(Integer subwaySiteId) {
		this.subwaySiteId = subwaySiteId;
	}
	public Integer getAreaId() {
		return areaId;
	}
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}
	/**
	 * bedCount and maxBedCount form a range, as do house/maxHouse and minPrice/maxPrice; both ends
	 * are optional and nothing keeps the lower end at or below the upper.
	 */
	public Integer getBedCount() {
		return bedCount;
	}
	public void setBedCount(Integer bedCount) {
		this.bedCount = bedCount;
	}
	public Integer getBrandInfoId() {
		return brandInfoId;
	}
	public void setBrandInfoId(Integer brandInfoId) {
		this.brandInfoId = brandInfoId;
	}
	public Integer getBusinessDistrictId() {
		return businessDistrictId;
	}
	public void setBusinessDistrictId(Integer businessDistrictId) {
		this.businessDistrictId = businessDistrictId;
	}
	public Integer getCityId() {
		return cityId;
	}
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	/**
	 * distance carries no unit in this class, and longitude and latitude are separate Double
	 * fields that are set on their own.
	 */
	public Integer getDistance() {
		return distance;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	public Integer getEiaid() {
		return eiaid;
	}
	public void setEiaid(Integer eiaid) {
		this.eiaid = eiaid;
	}
	/**
	 * startTime and endTime are Integers, not Date values, so their encoding is fixed by whoever
	 * fills them; this class does not check that endTime follows startTime.
	 */
	public Integer getEndTime() {
		return endTime;
	}
	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}
	/**
	 * Kept as one joined String, not a list, so splitting and joining are left to the code on
	 * either side.
	 */
	public String getHotDeviceName() {
		return hotDeviceName;
	}
	public void setHotDeviceName(String hotDeviceName) {
		this.hotDeviceName = hotDeviceName;
	}
	public Integer getHouse() {
		return house;
	}
	public void setHouse(Integer house) {
		this.house = house;
	}
	public Integer getMaxBedCount() {
		return maxBedCount;
	}
	public void setMaxBedCount(Integer maxBedCount) {
		this.maxBedCount = maxBedCount;
	}
	public Integer getMaxHouse() {
		return maxHouse;
	}
	public void setMaxHouse(Integer maxHouse) {
		this.maxHouse = maxHouse;
	}
	public Integer getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(Integer maxPrice) {
		this.maxPrice = maxPrice;
	}
	public Integer getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(Integer minPrice) {
		this.minPrice = minPrice;
	}
	/**
	 * orderBy is not checked against the listed codes 1 to 4; any Integer, or null, is stored.
	 */
	public Integer getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}
	/**
	 * page and pageSize are stored as given; null, zero or negative values are accepted here, and
	 * whether page counts from 0 or 1 is not defined in this class.
	 */
	public Integer getPage() {
		return page;
	}
	public void setPage(Integer page) {
		this.page = page;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public Integer getStartTime() {
		return startTime;
	}
	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}
	public Integer getSubwayNum() {
		return subwayNum;
	}
	public void setSubwayNum(Integer subwayNum) {
		this.subwayNum = subwayNum;
	}
	public String getSearchContent() {
		return searchContent;
	}
	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
	/**
	 * Coordinates are Double wrappers, so null means no location was given.
	 */
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	
    
	/**
	 * Concatenation turns a null field into the text "null"; e.g. with only cityId=5 set the
	 * output reads "SearchModel [areaId=null, ..., cityId=5, ...]". subwaySiteId is not part of
	 * the output.
	 */
	@Override
	public String toString() {
		return "SearchModel [areaId=" + areaId + ", bedCount=" + bedCount
				+ ", brandInfoId=" + brandInfoId + ", businessDistrictId="
				+ businessDistrictId + ", cityId=" + cityId + ", distance="
				+ distance + ", eiaid=" + eiaid + ", endTime=" + endTime
				+ ", hotDeviceName=" + hotDeviceName + ", house=" + house
				+ ", maxBedCount=" + maxBedCount + ", maxHouse=" + maxHouse
				+ ", maxPrice=" + maxPrice + ", minPrice=" + minPrice
				+ ", orderBy=" + orderBy + ", page=" + page + ", pageSize="
				+ pageSize + ", startTime=" + startTime + ", subwayNum="
				+ subwayNum + ", searchContent=" + searchContent
				+ ", longitude=" + longitude + ", latitude=" + latitude + "]";
	}

    
}
