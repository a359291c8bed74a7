package com.bm.culturalclub.article.bean;

/**
 * 轮播图
 */
public class BannerBean {

    private String img;
    private String linkType; //1 内部链接  其他 外部链接
    private String linkUrl;
    private String type; //1 文章 2 专栏 3 视频 4 活动
    private String businessId;
    private String businessStatus;
    private String businessType;

    public String getImg() {
        return img;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getType() {
        return type;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getBusinessType() {
        return businessType;
    }

}
