/*
 * Candidate reviewer offered for choosing: the id the draft is sent to, plus name, avatar and
 * blurb for display.
 */
package com.bm.culturalclub.center.bean;

/**
 * A 大V (verified account) a draft can be sent to for review (userCenter/getAuth.do).
 */
public class VipBean {

    private String userId;
    private String nickName;
    private String thumb;
    private String summary;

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
}
