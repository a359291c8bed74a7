/*
 * Carries one page of video items on top of the page number and total pages inherited from
 * BasePageBean; it is also stored as JSON and read back.
 */
package com.bm.culturalclub.video.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class VideoListBean extends BasePageBean {
    private List<VideoItemBean> results;

    public List<VideoItemBean> getResults() {
        return results;
    }

    public void setResults(List<VideoItemBean> results) {
        this.results = results;
    }
}
