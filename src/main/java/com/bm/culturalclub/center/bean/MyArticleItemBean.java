/*
 * Row of the my-articles list: text and counters as server strings, the columns the article
 * belongs to, and a local selection flag.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.article.bean.ArticleColumnBean;
import java.util.List;

/**
 * One of my articles. status "2" 待审核, "3" 已上架, "4" 未通过. readNum must be numeric. check is
 * local selection state for ChooseArticleActivity.
 */
public class MyArticleItemBean {

    private String newsId;
    private String title;
    private String summary;
    private String img;
    private String createTime;
    /**
     * A string, so compare with "2", "3" or "4"; any other value matches none of the listed
     * states.
     */
    private String status;
    private String readNum;
    /**
     * Also a string; unlike readNum, no numeric rule is stated for it.
     */
    private String likeNum;
    /**
     * Null when the reply has no columns field, so callers check it before iterating.
     */
    private List<ArticleColumnBean> columns; // 所属专栏
    /**
     * Defaults to false, so a freshly parsed list starts with nothing selected.
     */
    private boolean check;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public List<ArticleColumnBean> getColumns() {
        return columns;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
