/*
 * Holds a user's summary counts (questions, collections, columns, news, subscriptions, drafts)
 * along with the id, nickname, avatar, type and a validation flag. All are strings with plain
 * accessors.
 */
package com.bm.culturalclub.center.bean;

public class UserCountBean {
    /**
     * Every count is a string, so a caller that adds or compares counts must parse them first; an
     * empty or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String askNum;
    private String collectionNum;
    private String columnNum;
    private String newsNum;
    /**
     * isValidate and type are flags kept as text; nothing here restricts their values.
     */
    private String isValidate;
    private String nickName;
    private String subNum;
    private String thumb;
    private String type;
    private String userId;
    /**
     * draftNum takes the same string form as the other counts.
     */
    private String draftNum;

    public String getAskNum() {
        return askNum;
    }

    public void setAskNum(String askNum) {
        this.askNum = askNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(String columnNum) {
        this.columnNum = columnNum;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public String getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(String isValidate) {
        this.isValidate = isValidate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDraftNum() {
        return draftNum;
    }

    public void setDraftNum(String draftNum) {
        this.draftNum = draftNum;
    }
}
