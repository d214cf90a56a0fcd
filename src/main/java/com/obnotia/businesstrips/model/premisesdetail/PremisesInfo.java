/*
 * Holds the details of one apartment premises as a mutable bean: identifiers and names for its
 * location, address and coordinates, several 0/1 flags, check-in times, three cancellation
 * policies, a district score object and lists of house types, images, nearby places and
 * facilities. Callers fill it through the setters and read it back through the getters. No method
 * derives, validates or copies anything, so each getter returns exactly the value or reference
 * last passed to its setter, or null if none was set. Matching fields, such as an id and its name,
 * are kept consistent only by whoever fills the object.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.util.List;

/**
 * 公寓详情
 */
public class PremisesInfo extends Bean {

    /**
     * 公寓id
     */
    private Integer premisesId;

    /**
     * 公寓名
     */
    private String permisesName;

    /**
     * 城市id
     */
    private Integer cityId;

    /**
     * 区域id
     */
    private Integer areaId;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 公寓备注
     */
    private String permisesRemark;

    /**
     * 总楼层
     */
    private Integer sumStorey;

    /**
     * 商家id
     */
    private Integer merchantId;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 所在商圈id
     */
    private Integer businessDistrictId;

    /**
     * 是否能带宠物，0 不可以，1 可以
     */
    private Integer isPet;

    /**
     * 是否有自营餐厅，0没有  1有
     */
    private Integer isRestaurant;

    /**
     * 是否有停车位，0无 1有
     */
    private Integer parkType;

    /**
     * 是否免费 0 不免费 1 免费
     */
    private Integer isCharge;

    /**
     * 刷卡，0不能 1 能
     */
    private String creditCard;

    /**
     * 是否允许外国签证 ， 0 不允许 1 允许
     */
    private Integer isWksq;

    /**
     * 人群
     */
    private String crowd;

    /**
     * 租约
     */
    private String tenancy;

    /**
     * 入住时间
     */
    private String firstTime;

    /**
     * 最晚入住时间
     */
    private String lastTime;

    /**
     * 取消政策
     */
    private OnlineCancel freeCancel;

    /**
     * 取消政策
     */
    private OnlineCancel noCancel;


    /**
     * 取消政策
     */
    private OnlineCancel timeCancel;


    /**
     * 商圈打分对象
     */
    private Scope scope;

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
     * 公寓停车信息
     */
    private String park;


    /**
     * 公寓户型设施数据
     */
    private List<HouseInfo> houseList;

    /**
     * 公寓场景信息
     */
    private List<PremisesImage> premisesImageList;

    /**
     * 周边医院
     */
    private List<TrafficInfo> hospitalList;

    /**
     * 会展中心
     */
    private List<TrafficInfo> exhibitionList;

    /**
     * 公寓交通信息
     */
    private List<TrafficInfo> trafficList;

    /**
     * 公共配套设施
     */
    private List<LivingDeviceInfo> publicDeviceList;

    /**
     * 服务设施
     */
    private List<LivingDeviceInfo> serviceDeviceList;


    /**
     * The three cancellation fields share the OnlineCancel type but are separate references. This
     * returns whichever object was set, or null, and changes made to it by a caller are seen
     * through this premises as well.
     */
    public OnlineCancel getFreeCancel() {
        return freeCancel;
    }

    /**
     * Stores the reference as passed with no check, so the same OnlineCancel can be placed in more
     * than one of the three cancellation slots.
     */
    public void setFreeCancel(OnlineCancel freeCancel) {
        this.freeCancel = freeCancel;
    }

    public OnlineCancel getNoCancel() {
        return noCancel;
    }

    public void setNoCancel(OnlineCancel noCancel) {
        this.noCancel = noCancel;
    }

    public OnlineCancel getTimeCancel() {
        return timeCancel;
    }

    public void setTimeCancel(OnlineCancel timeCancel) {
        this.timeCancel = timeCancel;
    }

    /**
     * premisesId is a boxed Integer, so it stays null until set, and unboxing it into an int then
     * throws NullPointerException.
     */
    public Integer getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(Integer premisesId) {
        this.premisesId = premisesId;
    }

    /**
     * The accessor keeps the field's spelling, so anything that maps properties by getter name
     * sees the property as permisesName.
     */
    public String getPermisesName() {
        return permisesName;
    }

    public void setPermisesName(String permisesName) {
        this.permisesName = permisesName;
    }

    /**
     * cityId and cityName are independent fields, as are the area and business district pairs.
     * Nothing here links them, so setting an id without its name leaves them out of step.
     */
    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPermisesRemark() {
        return permisesRemark;
    }

    public void setPermisesRemark(String permisesRemark) {
        this.permisesRemark = permisesRemark;
    }

    public Integer getSumStorey() {
        return sumStorey;
    }

    public void setSumStorey(Integer sumStorey) {
        this.sumStorey = sumStorey;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Longitude and latitude are separate boxed Doubles, so a caller must check both for null
     * before treating them as one point.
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

    public Integer getBusinessDistrictId() {
        return businessDistrictId;
    }

    public void setBusinessDistrictId(Integer businessDistrictId) {
        this.businessDistrictId = businessDistrictId;
    }

    /**
     * The flag is an Integer where the field comment gives 0 as no and 1 as yes. The setter
     * accepts any value or null, so a reader should test for equality with 1 rather than assume
     * only two values occur.
     */
    public Integer getIsPet() {
        return isPet;
    }

    public void setIsPet(Integer isPet) {
        this.isPet = isPet;
    }

    public Integer getIsRestaurant() {
        return isRestaurant;
    }

    public void setIsRestaurant(Integer isRestaurant) {
        this.isRestaurant = isRestaurant;
    }

    public Integer getParkType() {
        return parkType;
    }

    public void setParkType(Integer parkType) {
        this.parkType = parkType;
    }

    public Integer getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(Integer isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * Unlike the other 0/1 flags, creditCard is a String, so a check must compare it with the text
     * "1" rather than with an integer.
     */
    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public Integer getIsWksq() {
        return isWksq;
    }

    public void setIsWksq(Integer isWksq) {
        this.isWksq = isWksq;
    }

    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    /**
     * Check-in times are plain Strings that are not parsed here, so their format is whatever the
     * setter received and any ordering of them is textual.
     */
    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Returns the shared Scope object, so editing its scores changes what every holder of this
     * premises sees.
     */
    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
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

    public String getPark() {
        return park;
    }

    public void setPark(String park) {
        this.park = park;
    }

    /**
     * Returns the list itself rather than a copy, so adding or removing entries through the result
     * changes this object. It is null if never set.
     */
    public List<HouseInfo> getHouseList() {
        return houseList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also
     * appear here.
     */
    public void setHouseList(List<HouseInfo> houseList) {
        this.houseList = houseList;
    }

    public List<PremisesImage> getPremisesImageList() {
        return premisesImageList;
    }

    public void setPremisesImageList(List<PremisesImage> premisesImageList) {
        this.premisesImageList = premisesImageList;
    }

    /**
     * The hospital, exhibition and traffic lists all hold TrafficInfo. The list an entry sits in,
     * not its type, tells which category it belongs to.
     */
    public List<TrafficInfo> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List<TrafficInfo> hospitalList) {
        this.hospitalList = hospitalList;
    }

    public List<TrafficInfo> getExhibitionList() {
        return exhibitionList;
    }

    public void setExhibitionList(List<TrafficInfo> exhibitionList) {
        this.exhibitionList = exhibitionList;
    }

    public List<TrafficInfo> getTrafficList() {
        return trafficList;
    }

    public void setTrafficList(List<TrafficInfo> trafficList) {
        this.trafficList = trafficList;
    }

    /**
     * Public and service facilities share the LivingDeviceInfo type. As with the other lists, the
     * field is returned without copying.
     */
    public List<LivingDeviceInfo> getPublicDeviceList() {
        return publicDeviceList;
    }

    public void setPublicDeviceList(List<LivingDeviceInfo> publicDeviceList) {
        this.publicDeviceList = publicDeviceList;
    }

    public List<LivingDeviceInfo> getServiceDeviceList() {
        return serviceDeviceList;
    }

    public void setServiceDeviceList(List<LivingDeviceInfo> serviceDeviceList) {
        this.serviceDeviceList = serviceDeviceList;
    }
}
