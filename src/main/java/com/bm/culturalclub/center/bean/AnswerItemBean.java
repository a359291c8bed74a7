/*
 * Read-only record of one answer. Every field is a string that stays null when the server omits
 * it, so callers check createTime before splitting it.
 */
package com.bm.culturalclub.center.bean;

/**
 * One answer under a question (AskItemBean.answers). createTime is "yyyy-MM-dd HH:mm:ss", and
 * ChatActivity splits it on the space to get the day.
 */
public class AnswerItemBean {

    private String userId; // 回答人id
    private String thumb; // 回答人头像
    private String content; // 回答内容
    private String createTime; // 回答时间

    public String getUserId() {
        return userId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
