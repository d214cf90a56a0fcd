/*
 * Holds one car entry as an id, a name and a hot flag. It has the same field layout as Airport,
 * and every value is stored and returned unchanged with no checks.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

/**
 * 汽车
 */
public class Cars extends Bean {
 
    private Long eIAId;

    private String eIAName;

    /**
     * isHot is a free String; nothing here limits it to a fixed set of values.
     */
    private String isHot;

    public Long geteIAId() {
        return eIAId;
    }

    public void seteIAId(Long eIAId) {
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
