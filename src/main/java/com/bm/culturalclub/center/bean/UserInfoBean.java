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
    private String birthday;
    private String industryName;
    private String jobName;
    private String summary;
    private int type;
    private int validateStatus;
    private String askStatus;
    private String qrCodeStatus;
    private String webchatAu;
    private String qqAu;
    private String weiboAu;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValidateStatus() {
        return validateStatus;
    }

    public void setValidateStatus(int validateStatus) {
        this.validateStatus = validateStatus;
    }

    public String getAskStatus() {
        return askStatus;
    }

    public void setAskStatus(String askStatus) {
        this.askStatus = askStatus;
    }

    public String getQrCodeStatus() {
        return qrCodeStatus;
    }

    public void setQrCodeStatus(String qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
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
