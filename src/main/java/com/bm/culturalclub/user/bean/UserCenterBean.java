/*
 * Holds a user's home-page profile: identity, follow and fan counts, and flags for follow state,
 * self, report and validation. isFocus and isReport have setters, so the page can reflect a follow
 * or a report at once while every other value stays as loaded.
 */
package com.bm.culturalclub.user.bean;

/**
 * 用户主页信息
 */
public class UserCenterBean {

    private String userId;
    private String nickName;
    private String thumb;
    private String summary;
    private String focusNum;
    private String fansNum;
    /**
     * A String, so "0" and "-1" must be compared with equals, not as numbers.
     */
    private String isFocus; //0 未关注 -1 不能关注
    private String isSelf; //1 本人
    private String isReport; //1 已举报
    /**
     * An int here, while HotUserBean keeps the same flag as a String, so the two cannot be checked
     * the same way.
     */
    private int isValidate;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSummary() {
        return summary;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public int getIsValidate() {
        return isValidate;
    }

}
