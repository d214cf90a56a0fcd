/*
 * Holds the service details of a product; only the breakfast description exists, kept as a plain
 * string and returned exactly as set.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 产品服务
 */
public class Serivice extends Bean implements Serializable {
    /**
     * 早餐
     */
    private String breakfast;

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }
}
