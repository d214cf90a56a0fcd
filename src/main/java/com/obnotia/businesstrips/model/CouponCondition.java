/*
 * Paging and filter values for a coupon query, built with all four set at once. The constructor
 * takes primitive ints, so every field starts non-null; only the setters can later put null in.
 */
package com.obnotia.businesstrips.model;

/**
 * 优惠券查询条件
 */
public class CouponCondition {
    /**
     * 起始位置
     */
    private Integer offset;

    /**
     * 每页条数
     */
    private Integer limit;

    /**
     * 使用状态 1已使用 2未使用
     */
    private Integer useStatus;

    /**
     * 过期状态 1已过期 0未过期
     */
    private Integer pastStatus;

    /**
     * new CouponCondition(0, 10, 2, 0) asks for unused, unexpired coupons, ten per page from
     * position 0.
     */
    public CouponCondition(int offset, int limit, int useStatus, int pastStatus) {
        this.offset = offset;
        this.limit = limit;
        this.useStatus = useStatus;
        this.pastStatus = pastStatus;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getPastStatus() {
        return pastStatus;
    }

    public void setPastStatus(Integer pastStatus) {
        this.pastStatus = pastStatus;
    }
}
