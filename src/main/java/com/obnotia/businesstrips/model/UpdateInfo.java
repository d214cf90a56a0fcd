/*
 * Details of an available app version: intVersion is the number to compare, version the text to
 * show, content the notes and url the download address, all kept as given. It is Serializable so
 * it can be passed through Java serialization.
 */
package com.obnotia.businesstrips.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfo implements Serializable {
    /**
     * 版本号
     */
    private Integer intVersion;

    /**
     * 版本名称
     */
    private String version;

    /**
     * 更新说明
     */
    private String content;

    /**
     * 下载地址
     */
    private String url;

    public Integer getIntVersion() {
        return intVersion;
    }

    public void setIntVersion(Integer intVersion) {
        this.intVersion = intVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
