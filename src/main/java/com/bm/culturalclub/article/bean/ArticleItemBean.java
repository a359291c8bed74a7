package com.bm.culturalclub.article.bean;

import java.util.List;

/**
 * 文章列表中的一项（文章或广告）
 */
public class ArticleItemBean {

    private String newsId;
    private String title;
    private String summary;
    private String img;
    private String createTime;
    private int readNum;
    private int commentNum;
    private int likeNum;
    private String author;
    private String authorName;
    private String authorThumb;
    private List<ArticleColumnBean> columns;
    private String ad; //"1" 文章  其他 广告
    private int isView; //2 新文章
    private int isRead; //1 已读
    private String adType;
    private String adUrl;
    private String adBusinessId;
    private String adBusinessStatus;
    private String adBusinessType;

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

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorThumb() {
        return authorThumb;
    }

    public void setAuthorThumb(String authorThumb) {
        this.authorThumb = authorThumb;
    }

    public List<ArticleColumnBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ArticleColumnBean> columns) {
        this.columns = columns;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdBusinessId() {
        return adBusinessId;
    }

    public void setAdBusinessId(String adBusinessId) {
        this.adBusinessId = adBusinessId;
    }

    public String getAdBusinessStatus() {
        return adBusinessStatus;
    }

    public void setAdBusinessStatus(String adBusinessStatus) {
        this.adBusinessStatus = adBusinessStatus;
    }

    public String getAdBusinessType() {
        return adBusinessType;
    }

    public void setAdBusinessType(String adBusinessType) {
        this.adBusinessType = adBusinessType;
    }

}
