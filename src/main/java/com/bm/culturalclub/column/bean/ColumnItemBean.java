package com.bm.culturalclub.column.bean;

import com.bm.culturalclub.article.bean.BannerBean;

import java.util.List;

/**
 * 专栏列表的一行
 */
public class ColumnItemBean {

    private int itemType; //1 轮播 2 专栏 3 广告
    private ColumnListItemBean listItemBean;
    private List<BannerBean> bannerList;

    public ColumnItemBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public ColumnListItemBean getListItemBean() {
        return listItemBean;
    }

    public void setListItemBean(ColumnListItemBean listItemBean) {
        this.listItemBean = listItemBean;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

}
