/*
 * Holds a single listing tag as its display name; the string is stored and returned exactly as
 * set, with no checks.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 房源标签
 */
public class TagInfo extends Bean implements Serializable {
    /**
     * 标签名称
     */
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
