/*
 * Describes one facility of a listing by its name and the address of its icon image, both plain
 * strings stored as set; being Serializable, it can be passed between screens in an Intent or
 * Bundle.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 设施信息
 */
public class LivingDeviceInfo extends Bean implements Serializable {
    /**
     * 设施图标地址
     */
    private String fileUrl;

    /**
     * 设施名称
     */
    private String deviceName;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
