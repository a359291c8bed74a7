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

    public int getReadNum() {
        return readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorThumb() {
        return authorThumb;
    }

    public List<ArticleColumnBean> getColumns() {
        return columns;
    }

    public String getAd() {
        return ad;
    }

    public int getIsView() {
        return isView;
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

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdBusinessId() {
        return adBusinessId;
    }

    public String getAdBusinessStatus() {
        return adBusinessStatus;
    }

    public String getAdBusinessType() {
        return adBusinessType;
    }

}
