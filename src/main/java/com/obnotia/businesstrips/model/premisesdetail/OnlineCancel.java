/*
 * Holds one cancellation rule as a title and a body text, both stored exactly as given. It is
 * Serializable, so it can be passed between screens as a serializable extra.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 取消规则
 */
public class OnlineCancel extends Bean implements Serializable {
    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
