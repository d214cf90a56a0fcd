/*
 * Carries one user review of a listing: the reviewer, the time, the text and the house stayed in,
 * all as strings. It is also Serializable, so it can be placed in a Bundle or Intent as a
 * serializable extra.
 */
package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 用户评论
 */
public class CommentInfo extends Bean implements Serializable {
    /**
     * 评论用户
     */
    private String userName;

    /**
     * 评论时间
     */
    private String createTime;

    /**
     * 评论内容
     */
    private String commentContent;

    /**
     * 入住房源
     */
    private String houseName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The time is kept as the string received; nothing here parses or checks its format, so any
     * ordering or date arithmetic must parse it first.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
