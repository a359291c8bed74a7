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
    private String status;
    private String readNum;
    private String likeNum;
    private List<ArticleColumnBean> columns; // 所属专栏
    private boolean check;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public List<ArticleColumnBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ArticleColumnBean> columns) {
        this.columns = columns;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
