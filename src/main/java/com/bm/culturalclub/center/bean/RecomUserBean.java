/*
 * Suggested author with name, avatar and blurb; check records whether the user picked them in the
 * list.
 */
package com.bm.culturalclub.center.bean;

/**
 * A recommended author after sign-up. check is local selection state.
 */
public class RecomUserBean {

    private String userId;
    private String nickName;
    private String headImg;
    private String summary;
    /**
     * Defaults to false, so no author starts selected.
     */
    private boolean check;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
