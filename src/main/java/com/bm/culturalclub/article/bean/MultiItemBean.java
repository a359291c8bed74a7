package com.bm.culturalclub.article.bean;

import java.util.List;

/**
 * 文章列表的一行
 */
public class MultiItemBean {

    private int itemType; //1 轮播 2 文章 3 广告
    private ArticleItemBean itemBean;
    private List<BannerBean> bannerList;

    public MultiItemBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public ArticleItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(ArticleItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

}
