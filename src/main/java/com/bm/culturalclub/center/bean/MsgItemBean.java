package com.bm.culturalclub.center.bean;

/**
 * One message of userCenter/messageList.do. type: 1 系统消息, 2 赞赏, 3 提问 (userId/nickName are
 * the asker), 4 回答 (askedId/askedName are the person asked), 5 评论 (bussinessId is the article).
 */
public class MsgItemBean {

    private int type;
    private String title;
    private String content;
    private String coverImg;
    private String createTime;
    private String userId;
    private String nickName;
    private String askId;
    private String askedId;
    private String askedName;
    private String bussinessId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getAskedId() {
        return askedId;
    }

    public void setAskedId(String askedId) {
        this.askedId = askedId;
    }

    public String getAskedName() {
        return askedName;
    }

    public void setAskedName(String askedName) {
        this.askedName = askedName;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }
}
