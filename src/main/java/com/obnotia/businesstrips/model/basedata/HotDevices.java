/*
 * Adds a single facility name field to Bean; the name is stored and returned unchanged and is null
 * until set.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

/**
 * 热门设施
 */
public class HotDevices extends Bean {

    private String hotDeviceName;

    public String getHotDeviceName() {
        return hotDeviceName;
    }

    public void setHotDeviceName(String hotDeviceName) {
        this.hotDeviceName = hotDeviceName;
    }
}
