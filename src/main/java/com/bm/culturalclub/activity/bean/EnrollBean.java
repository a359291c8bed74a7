/*
 * One enrollment option with read-only getters; every field is a String, so isEnroll has to be
 * compared with "2" as text.
 */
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

    public String getMaxUser() {
        return maxUser;
    }

    public String getIsEnroll() {
        return isEnroll;
    }

}
