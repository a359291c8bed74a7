/*
 * Mutable holder for an article's detail: content, author fields, per-user flags, column and
 * attachment lists and one ad entry. Each has a plain getter and setter that store and return the
 * value unchanged.
 */
package com.bm.culturalclub.article.bean;

import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailBean {

    private String newsId;
    private String title;
    private String summary;
    private String img;
    private String author;
    private String authorName;
    private String authorThumb;
    private String authorSummary;
    /**
     * The only flag stored as an int, so absent data reads as 0; the other flags are Strings and
     * read as null.
     */
    private int hasAudio;
    /**
     * Stored as text, so compare with the literal on the left, as in "2".equals(getIsComment()),
     * which is false for null; a missing value then does not count as 2.
     */
    private String isComment; //2 不允许评论
    /**
     * Like isCollect and isFocusAuthor, the unset state arrives as the string "0". A null here is
     * neither "0" nor any other code, so a test for "0" and a test for another value can both be
     * false.
     */
    private String isLike; //0 未点赞
    private String isCollect; //0 未收藏
    private String collectionId;
    private String isFocusAuthor; //0 未关注
    private String isReport; //1 已举报
    /**
     * The lists and the ad are stored and returned as given, with no copy, so the caller and this
     * object share one list; any of them may be null.
     */
    private List<ArticleColumnBean> columns;
    private List<AttachBean> attachs;
    private ArticleAdsBean staticgraph; //广告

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

    public String getAuthorSummary() {
        return authorSummary;
    }

    public void setAuthorSummary(String authorSummary) {
        this.authorSummary = authorSummary;
    }

    public int getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(int hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getIsFocusAuthor() {
        return isFocusAuthor;
    }

    public void setIsFocusAuthor(String isFocusAuthor) {
        this.isFocusAuthor = isFocusAuthor;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public List<ArticleColumnBean> getColumns() {
        return columns;
    }

    /**
     * Keeps the passed reference, so later changes to that list show through getColumns().
     */
    public void setColumns(List<ArticleColumnBean> columns) {
        this.columns = columns;
    }

    public List<AttachBean> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachBean> attachs) {
        this.attachs = attachs;
    }

    public ArticleAdsBean getStaticgraph() {
        return staticgraph;
    }

    public void setStaticgraph(ArticleAdsBean staticgraph) {
        this.staticgraph = staticgraph;
    }

}
