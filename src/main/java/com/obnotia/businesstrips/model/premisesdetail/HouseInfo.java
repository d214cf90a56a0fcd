/*
 * Carries the details of one listing under a premises: its ids, title, room counts, bed data,
 * floor, area and media links, plus lists of tags, fee policies, comments, room-by-room images,
 * facilities and offers, and four cancellation rules. It extends Bean and is Serializable, but it
 * computes and validates nothing. Every field is null until its setter runs, and any value,
 * including null, is accepted, so readers must handle partly filled objects.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房源信息
 */
public class HouseInfo extends Bean implements Serializable {
    private Integer houseId;// ID

    /**
     * premisesId links this listing to its premises only by value; nothing here checks that the
     * two ids match a real record.
     */
    private Integer premisesId;// 楼盘ID

    private String houseIntro;// 标题简介

    /**
     * house, hall and toilet are separate Integer counts that no method combines, so a layout
     * label such as 2 rooms, 1 hall and 1 toilet has to be built from the three values outside
     * this class.
     */
    private Integer house; // 厅室 xx房

    private Integer hall; // 厅室 客厅

    private Integer toilet; // 厅室 卫生间

    /**
     * The bedTyep spelling appears in the field and in getBedTyep and setBedTyep. Renaming any of
     * them changes the property name that accessor-based code derives from them.
     */
    private String bedTyep;// 床型

    private Integer bedCount;// 床数量

    private Integer extraBed;// 额外加床

    /**
     * Integer holds whole numbers only, so a price with a fractional part cannot be stored here.
     */
    private Integer bedPrice;// 床价格

    private String singleBed;// 单人床

    private String doubleBed;// 双人床

    /**
     * Floor and area are Strings, not numbers, so they keep the entered text exactly, and any
     * sorting or arithmetic on them needs parsing first.
     */
    private String placeStorey; // 第几层
    private String coveredAreaChar;// 面积

    private String mainImage;//房源主图

    private String video;//房源视频

    /**
     * Each list setter stores the caller's list reference without copying it, and each getter
     * returns that same list. Adding to or clearing a returned list therefore changes this object,
     * and an unset list reads back as null rather than empty.
     */
    private List<TagInfo> tagList;// 标签List
    private List<PolicyInfo> policyInfoList;// 费用说明List
    private List<CommentInfo> commentList;// 用户评论
    /**
     * The four image lists share the HouseImgInfo type and differ only by which field holds them,
     * so an image put in the wrong room list raises no error.
     */
    private List<HouseImgInfo> roomImageList;// 室内图片List
    private List<HouseImgInfo> bedroomImageList;// 卧室图片List
    private List<HouseImgInfo> toiletImageList; // 卫生间图片List
    private List<HouseImgInfo> kitchenImageList;// 厨房图片List
    /**
     * Bedroom facilities and daily items also share LivingDeviceInfo; only the field they sit in
     * tells them apart.
     */
    private List<LivingDeviceInfo> livingDeviceList; // 卧室设施
    private List<LivingDeviceInfo> dailyDeviceList; // 生活用品
    private List<ProductInfo> productList; // 特惠List

    /**
     * Four rules cover the long or short and online or offline combinations. All are typed
     * OnlineCancel, even the offline ones, and each may be null on its own.
     */
    private OnlineCancel longOnlineCancel;//在线长租提前取消
    private OnlineCancel longOfflineCancel;// 线下长租提前取消
    private OnlineCancel shortOnlineCancel;//在线短租提前取消
    private OnlineCancel shortOfflineCancel;// 线下短租提前取消


    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public Integer getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(Integer premisesId) {
        this.premisesId = premisesId;
    }

    public String getHouseIntro() {
        return houseIntro;
    }

    public void setHouseIntro(String houseIntro) {
        this.houseIntro = houseIntro;
    }

    public Integer getHouse() {
        return house;
    }

    public void setHouse(Integer house) {
        this.house = house;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }

    public String getBedTyep() {
        return bedTyep;
    }

    public void setBedTyep(String bedTyep) {
        this.bedTyep = bedTyep;
    }

    public Integer getBedCount() {
        return bedCount;
    }

    public void setBedCount(Integer bedCount) {
        this.bedCount = bedCount;
    }

    public Integer getExtraBed() {
        return extraBed;
    }

    public void setExtraBed(Integer extraBed) {
        this.extraBed = extraBed;
    }

    public Integer getBedPrice() {
        return bedPrice;
    }

    public void setBedPrice(Integer bedPrice) {
        this.bedPrice = bedPrice;
    }

    public String getSingleBed() {
        return singleBed;
    }

    public void setSingleBed(String singleBed) {
        this.singleBed = singleBed;
    }

    public String getDoubleBed() {
        return doubleBed;
    }

    public void setDoubleBed(String doubleBed) {
        this.doubleBed = doubleBed;
    }

    public String getPlaceStorey() {
        return placeStorey;
    }

    public void setPlaceStorey(String placeStorey) {
        this.placeStorey = placeStorey;
    }

    public String getCoveredAreaChar() {
        return coveredAreaChar;
    }

    public void setCoveredAreaChar(String coveredAreaChar) {
        this.coveredAreaChar = coveredAreaChar;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<TagInfo> getTagList() {
        return tagList;
    }

    /**
     * Stores the given list as-is; passing null makes getTagList return null.
     */
    public void setTagList(List<TagInfo> tagList) {
        this.tagList = tagList;
    }

    public List<PolicyInfo> getPolicyInfoList() {
        return policyInfoList;
    }

    public void setPolicyInfoList(List<PolicyInfo> policyInfoList) {
        this.policyInfoList = policyInfoList;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    public List<HouseImgInfo> getRoomImageList() {
        return roomImageList;
    }

    public void setRoomImageList(List<HouseImgInfo> roomImageList) {
        this.roomImageList = roomImageList;
    }

    public List<HouseImgInfo> getBedroomImageList() {
        return bedroomImageList;
    }

    public void setBedroomImageList(List<HouseImgInfo> bedroomImageList) {
        this.bedroomImageList = bedroomImageList;
    }

    public List<HouseImgInfo> getToiletImageList() {
        return toiletImageList;
    }

    public void setToiletImageList(List<HouseImgInfo> toiletImageList) {
        this.toiletImageList = toiletImageList;
    }

    public List<HouseImgInfo> getKitchenImageList() {
        return kitchenImageList;
    }

    public void setKitchenImageList(List<HouseImgInfo> kitchenImageList) {
        this.kitchenImageList = kitchenImageList;
    }

    public List<LivingDeviceInfo> getLivingDeviceList() {
        return livingDeviceList;
    }

    public void setLivingDeviceList(List<LivingDeviceInfo> livingDeviceList) {
        this.livingDeviceList = livingDeviceList;
    }

    public List<LivingDeviceInfo> getDailyDeviceList() {
        return dailyDeviceList;
    }

    public void setDailyDeviceList(List<LivingDeviceInfo> dailyDeviceList) {
        this.dailyDeviceList = dailyDeviceList;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    /**
     * Like the other list setters, this accepts null, and getProductList then returns null, not an
     * empty list.
     */
    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public OnlineCancel getLongOnlineCancel() {
        return longOnlineCancel;
    }

    public void setLongOnlineCancel(OnlineCancel longOnlineCancel) {
        this.longOnlineCancel = longOnlineCancel;
    }

    public OnlineCancel getLongOfflineCancel() {
        return longOfflineCancel;
    }

    public void setLongOfflineCancel(OnlineCancel longOfflineCancel) {
        this.longOfflineCancel = longOfflineCancel;
    }

    public OnlineCancel getShortOnlineCancel() {
        return shortOnlineCancel;
    }

    public void setShortOnlineCancel(OnlineCancel shortOnlineCancel) {
        this.shortOnlineCancel = shortOnlineCancel;
    }

    public OnlineCancel getShortOfflineCancel() {
        return shortOfflineCancel;
    }

    /**
     * Stores the reference unchanged, so passing null removes the short offline rule without any
     * check.
     */
    public void setShortOfflineCancel(OnlineCancel shortOfflineCancel) {
        this.shortOfflineCancel = shortOfflineCancel;
    }
}
