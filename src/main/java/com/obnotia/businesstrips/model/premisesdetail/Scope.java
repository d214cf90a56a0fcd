/*
 * Holds five scores for a business district as primitive shorts, set and read through plain
 * accessors. Because the fields are primitives, an unset score reads 0 and cannot be told apart
 * from a real zero score.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 商圈打分
 */
public class Scope extends Bean implements Serializable {

    /**
     * 生活便捷 scope
     */
    private short scope;

    /**
     * 综合服务 compositeDesc
     */
    private short compositeDesc;

    /**
     * 舒适度 degreeOfComfort
     */
    private short degreeOfComfort;

    /**
     * 地理位置 geographic
     */
    private short geographic;

    /**
     * 服务评分 serviceScore
     */
    private short serviceScore;

    public short getScope() {
        return scope;
    }

    /**
     * Takes a short, so an int value needs an explicit cast, which silently wraps anything outside
     * -32768 to 32767.
     */
    public void setScope(short scope) {
        this.scope = scope;
    }

    public short getCompositeDesc() {
        return compositeDesc;
    }

    public void setCompositeDesc(short compositeDesc) {
        this.compositeDesc = compositeDesc;
    }

    public short getDegreeOfComfort() {
        return degreeOfComfort;
    }

    public void setDegreeOfComfort(short degreeOfComfort) {
        this.degreeOfComfort = degreeOfComfort;
    }

    public short getGeographic() {
        return geographic;
    }

    public void setGeographic(short geographic) {
        this.geographic = geographic;
    }

    public short getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(short serviceScore) {
        this.serviceScore = serviceScore;
    }
}
