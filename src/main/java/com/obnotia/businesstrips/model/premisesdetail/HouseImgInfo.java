package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 房源图片
 */
public class HouseImgInfo extends Bean implements Serializable {
    /**
     * 图片类别 1周边 2室内 3小区 4搜索用 5主图
     */
    private Short fileSort;

    /**
     * 图片描述
     */
    private String fileDesc;

    /**
     * 图片路径
     */
    private String filePath;

    public Short getFileSort() {
        return fileSort;
    }

    public void setFileSort(Short fileSort) {
        this.fileSort = fileSort;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
