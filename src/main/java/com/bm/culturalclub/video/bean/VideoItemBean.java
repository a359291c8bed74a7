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
    private int ad; //1 视频  其他 广告
    private String adType;
    private String adUrl;
    private String adBusinessId;
    private String adBusinessStatus;
    private String adBusinessType;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setAd(int ad) {
        this.ad = ad;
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
