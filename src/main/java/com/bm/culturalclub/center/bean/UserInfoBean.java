/*
 * Profile of the signed-in user as the server returns it. It holds identity, contact details,
 * profile text, account kind, verification state, two on/off switches and three bound social
 * accounts. Status values use the codes listed in the note above, some held as ints and some as
 * strings. Only the social account fields have setters, so only those can change on a held
 * instance; the rest stay as parsed.
 */
package com.bm.culturalclub.center.bean;

import java.io.Serializable;

/**
 * The logged-in user (userCenter/userInfo.do, LoginBean.user). Passed as the "info" extra, hence
 * Serializable. type 2 and 3 are editor / 大V accounts; validateStatus 0 none, 1 waiting, 2 passed,
 * 3 failed. askStatus and qrCodeStatus are "1" on, "2" off. The *Au fields hold the bound social
 * account, empty when unbound.
 */
public class UserInfoBean implements Serializable {

    private String userId;
    private String nickName;
    private String thumb; // 头像
    private String mobile;
    private String email;
    private String sex; // 1 男 2 女
    private String cityName;
    /**
     * Kept as the server's text; no date format is enforced here.
     */
    private String birthday;
    private String industryName;
    private String jobName;
    private String summary;
    /**
     * 0 when missing, which is neither an editor nor a 大V account.
     */
    private int type;
    /**
     * A reply without this field also reads as 0, the same as no verification.
     */
    private int validateStatus;
    /**
     * Strings, so compare with "1" and "2"; null counts as neither on nor off.
     */
    private String askStatus;
    private String qrCodeStatus;
    private String webchatAu;
    private String qqAu;
    /**
     * Setting one of these to empty marks that account unbound in this object.
     */
    private String weiboAu;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public int getValidateStatus() {
        return validateStatus;
    }

    public String getAskStatus() {
        return askStatus;
    }

    public String getQrCodeStatus() {
        return qrCodeStatus;
    }

    public String getWebchatAu() {
        return webchatAu;
    }

    public void setWebchatAu(String webchatAu) {
        this.webchatAu = webchatAu;
    }

    public String getQqAu() {
        return qqAu;
    }

    public void setQqAu(String qqAu) {
        this.qqAu = qqAu;
    }

    public String getWeiboAu() {
        return weiboAu;
    }

    public void setWeiboAu(String weiboAu) {
        this.weiboAu = weiboAu;
    }
}
