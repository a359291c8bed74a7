/*
 * Wraps one row of the video list: itemType is fixed at construction, and the video item is set
 * afterwards, staying null until then.
 */
package com.bm.culturalclub.video.bean;

/**
 * 视频列表的一行
 */
public class VideoAdapterBean {

    private int itemType; //1 视频 2 广告
    private VideoItemBean videoItemBean;

    public VideoAdapterBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public VideoItemBean getVideoItemBean() {
        return videoItemBean;
    }

    public void setVideoItemBean(VideoItemBean videoItemBean) {
        this.videoItemBean = videoItemBean;
    }

}
