/*
 * One message record. Which fields carry meaning depends on type; the fields a type does not use
 * are read by no one.
 */
package com.bm.culturalclub.center.bean;

/**
 * One message of userCenter/messageList.do. type: 1 系统消息, 2 赞赏, 3 提问 (userId/nickName are
 * the asker), 4 回答 (askedId/askedName are the person asked), 5 评论 (bussinessId is the article).
 */
public class MsgItemBean {

    /**
     * An int here, unlike the ids, which are strings; 0 when missing, matching none of the five
     * types.
     */
    private int type;
    private String title;
    private String content;
    private String coverImg;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String createTime;
    private String userId;
    private String nickName;
    /**
     * Names the question, not a person; it differs from askedId, the person asked, by one letter.
     */
    private String askId;
    private String askedId;
    private String askedName;
    private String bussinessId;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAskId() {
        return askId;
    }

    public String getAskedId() {
        return askedId;
    }

    public String getAskedName() {
        return askedName;
    }

    public String getBussinessId() {
        return bussinessId;
    }
}
