/*
 * Describes one file attached to a premises record: its own id, the premises id it belongs to, a
 * type, a sort position, a path and a description. Unlike the other detail classes, it does not
 * extend Bean; it only implements Serializable. All fields are Integer or String and are stored as
 * given.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import java.io.Serializable;

/**
 * 楼盘图片
 */
public class PremisesImage implements Serializable {
    private Integer premisesFileId;//图片ID

    private Integer premisesId;//楼盘编号[外键]

    private Integer fileType;//文件类型

    /**
     * fileSort is an Integer wrapper, so ordering files by it must handle null before unboxing.
     */
    private Integer fileSort;//文件序号

    /**
     * The path is stored as plain text and is never resolved or checked against any file.
     */
    private String filePath;//文件路径

    private String fileDesc;//文件描述

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public Integer getPremisesFileId() {
        return premisesFileId;
    }

    public void setPremisesFileId(Integer premisesFileId) {
        this.premisesFileId = premisesFileId;
    }

    public Integer getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(Integer premisesId) {
        this.premisesId = premisesId;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public Integer getFileSort() {
        return fileSort;
    }

    public void setFileSort(Integer fileSort) {
        this.fileSort = fileSort;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
