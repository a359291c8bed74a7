/*
 * Holds one user in a user list exactly as loaded, with every value kept as a String. Only isFocus
 * has a setter, so a follow or unfollow can update the row in place without reloading the list.
 */
package com.bm.culturalclub.user.bean;

/**
 * 用户列表中的一个用户
 */
public class HotUserBean {

    private String userId;
    private String nickName;
    private String thumb;
    private String summary;
    private String newsNum;
    private String columnNum;
    /**
     * Compared as text: UserPageFragment shows the follow button only for "0", and any other
     * value, null included, shows the followed state.
     */
    private String isFocus; //0 未关注
    private String isValidate; //2 已认证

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

    public String getNewsNum() {
        return newsNum;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsValidate() {
        return isValidate;
    }

}
