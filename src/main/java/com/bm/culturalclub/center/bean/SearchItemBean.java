/*
 * Holds one search result row that can describe either an article (content, image, summary, title,
 * link) or an author and column (name, avatar, counts, latest news title and update time). Every
 * value is a string, counts and flags included, so readers must parse numbers themselves. The
 * class only stores and returns values.
 */
package com.bm.culturalclub.center.bean;

public class SearchItemBean {
    /**
     * busynessId and busynessType carry the record's id and kind as strings; no code here checks
     * or limits their values.
     */
    private String busynessId;
    private String busynessType;

    private String content;// 内容
    private String img; // 图片
    private String summary; // 文章描述
    private String title; // 文章标题
    private String url; // 文章链接

    private String authorName; // 作者名称
    private String authorThumb; // 作者头像
    private String createTime; // 创建时间
    /**
     * Yes/no values are kept as strings, so code that tests them compares text rather than
     * booleans.
     */
    private String hasAudio; // 是否有音频
    private String isLike; // 是否点赞
    private String lastNewsTitle; // 最近一条新闻标题
    private String lastUpdateTime; // 最近更新时间
    /**
     * Counts such as likeCount, newsNum, readNum and subNum are strings. Parse them before doing
     * arithmetic; Integer.parseInt throws NumberFormatException on empty or non-numeric text.
     */
    private String likeCount; // 点赞数量
    private String newsNum; // 文章数量
    /**
     * readNum and subNum have no note of their own; like the other counts, they are plain strings.
     */
    private String readNum;
    private String subNum;

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    /**
     * Returns newsColumn, which is declared further down; Java lets members refer to fields in any
     * order within the class.
     */
    public String getNewsColumn() {
        return newsColumn;
    }

    public void setNewsColumn(String newsColumn) {
        this.newsColumn = newsColumn;
    }

    /**
     * Declared after its accessors; its place in the class has no effect on behaviour.
     */
    private String newsColumn;

    public String getBusynessId() {
        return busynessId;
    }

    public void setBusynessId(String busynessId) {
        this.busynessId = busynessId;
    }

    public String getBusynessType() {
        return busynessType;
    }

    public void setBusynessType(String busynessType) {
        this.busynessType = busynessType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(String hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLastNewsTitle() {
        return lastNewsTitle;
    }

    public void setLastNewsTitle(String lastNewsTitle) {
        this.lastNewsTitle = lastNewsTitle;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }
}
