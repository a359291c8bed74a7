/*
 * Holds one video's detail as loaded: media links, counts, and the viewer's flags for like,
 * collection, report and commenting. Only the flags and collectionId have setters, so a like,
 * collect or report can be shown at once without reloading. isLike and isReport are ints, while
 * isCollection and canMassage are Strings, so each must be compared in its own way.
 */
package com.bm.culturalclub.video.bean;

/**
 * 视频详情
 */
public class VideoDetailBean {

    private String videoId;
    private String title;
    private String img;
    private String url;
    private String introduction;
    private String readNum;
    private String likeCount;
    private String createTime;
    private int isLike; //0 未点赞
    /**
     * A String, so "0" must be compared with equals, unlike the int isLike above.
     */
    private String isCollection; //0 未收藏
    private String collectionId;
    private int isReport; //1 已举报
    private String canMassage; //2 不允许评论

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public String getCanMassage() {
        return canMassage;
    }

}
