package com.bm.culturalclub.activity.bean;

import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetailBean {

    private String activityId;
    private String name;
    private String cover;
    private int isPartake; //0 未参与 1 已参与
    private String collectId;
    private List<EnrollBean> enrollList;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsPartake() {
        return isPartake;
    }

    public void setIsPartake(int isPartake) {
        this.isPartake = isPartake;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public List<EnrollBean> getEnrollList() {
        return enrollList;
    }

    public void setEnrollList(List<EnrollBean> enrollList) {
        this.enrollList = enrollList;
    }

}
