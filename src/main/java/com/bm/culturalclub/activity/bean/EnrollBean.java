package com.bm.culturalclub.activity.bean;

/**
 * 活动的报名项
 */
public class EnrollBean {

    private String enrollId;
    private String maxUser;
    private String isEnroll; //2 不可报名

    public String getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public String getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(String maxUser) {
        this.maxUser = maxUser;
    }

    public String getIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(String isEnroll) {
        this.isEnroll = isEnroll;
    }

}
