/*
 * Holds one entry of the video list, which the ad field marks as either a video or an ad; the
 * ad-prefixed fields carry the ad's details. likeCount and isLike have setters, so a like can
 * update the row's count and state in place, while everything else stays as loaded.
 */
package com.bm.culturalclub.video.bean;

/**
 * 视频列表中的一项（视频或广告）
 */
public class VideoItemBean {

    private String videoId;
    private String title;
    private String img;
    private String url;
    private String readNum;
    private String likeCount;
    private String createTime;
    private int isLike; //0 未点赞
    /**
     * Only 1 means a video; any other value is an ad, including the int default of 0 when the
     * field was never set.
     */
    private int ad; //1 视频  其他 广告
    private String adType;
    private String adUrl;
    private String adBusinessId;
    private String adBusinessStatus;
    private String adBusinessType;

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

    public String getReadNum() {
        return readNum;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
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

    public int getAd() {
        return ad;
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
