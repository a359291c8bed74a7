/*
 * Read-only draft summary for the draft box; every value, the creation time included, is kept as
 * the server's string.
 */
package com.bm.culturalclub.center.bean;

/**
 * One draft of the draft box. userId is set when an editor sent the draft back to its writer.
 */
public class DraftItemBean {

    private String newsId; // 文章id
    private String title; // 标题
    private String img; // 封面
    private String createTime; // 创建时间
    /**
     * Null when the server omits it, so a null check tells whether the draft was sent back.
     */
    private String userId;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }
}
