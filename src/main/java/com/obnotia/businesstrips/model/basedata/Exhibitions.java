/*
 * Holds one exhibition entry as an id, a name and a hot flag, all stored as given. Unlike Airport
 * and Cars, eIAId here is a String rather than a Long.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

/**
 * 展览会
 */
public class Exhibitions extends Bean {
 
    /**
     * As a String, this id compares by text, so values are never converted or parsed as numbers.
     */
    private String eIAId;

    private String eIAName;

    private String isHot;

    public String geteIAId() {
        return eIAId;
    }

    public void seteIAId(String eIAId) {
        this.eIAId = eIAId;
    }

    public String geteIAName() {
        return eIAName;
    }

    public void seteIAName(String eIAName) {
        this.eIAName = eIAName;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

}
