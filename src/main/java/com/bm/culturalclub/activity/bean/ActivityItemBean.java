/*
 * Carries one entry of the activity list through read-only getters. status and type are ints, so
 * an absent value reads as 0, which matches none of the codes noted beside them.
 */
package com.bm.culturalclub.activity.bean;

/**
 * 活动列表中的一项
 */
public class ActivityItemBean {

    private String activityId;
    private String name;
    private String cover;
    private String startTime;
    private String endTime;
    private int status; //2 活动中 3 已结束
    private int type; //4 报名

    public String getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

}
