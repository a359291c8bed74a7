/*
 * Holds an activity's detail as private fields with read-only getters. Nothing here assigns them,
 * so each keeps its Java default (null or 0) unless filled reflectively.
 */
package com.bm.culturalclub.activity.bean;

import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetailBean {

    private String name;
    private String cover;
    private int isPartake; //0 未参与 1 已参与
    private String collectId;
    private List<EnrollBean> enrollList;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getIsPartake() {
        return isPartake;
    }

    public String getCollectId() {
        return collectId;
    }

    public List<EnrollBean> getEnrollList() {
        return enrollList;
    }

}
