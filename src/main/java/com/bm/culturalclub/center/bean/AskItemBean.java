/*
 * Holds one question row: who asked, who was asked, the text, the times, two status codes and the
 * nested answers, all as strings except the answer list. AskQuestionFragment reads it to fill a
 * list row and to open a chat, taking the asked side or the asker side depending on its list type.
 */
package com.bm.culturalclub.center.bean;

import java.util.List;

public class AskItemBean {
   /**
    * Sent to ChatActivity under the key askId when the row is tapped, or later through askStatus.
    */
   private String askId; // 提问id
   private String askedId; //  被提问id
   private String askedName; //  被提问昵称
   private String askedThumb; //  被提问头像
   private String content; // 提问内容
   private String createTime; //  提问时间
   private String nickName; //  提问人昵称
   private String userId; // 提问人id
   private String userThumb; //  提问人头像
   /**
    * In the replies-to-me list, "1" shows the off edit icon, "2" hides the icon and any other
    * value shows the edit icon. The fragment calls equals on it, so it must be non-null for rows
    * shown there.
    */
   private String askedStatus; // 被提问人的状态
    /**
     * In the my-questions list, "1" hides the icon, "2" shows the message-on icon and any other
     * value shows the message-off icon. It must be non-null for rows shown there.
     */
    private String userStatus; //  提问人的状态
   private List<AnswerItemBean> answers; // 子回答列表

    private String isAnswer;
    private String startTime;

    public String getAskedStatus() {
        return askedStatus;
    }

    public void setAskedStatus(String askedStatus) {
        this.askedStatus = askedStatus;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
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

    public String getAskedThumb() {
        return askedThumb;
    }

    public void setAskedThumb(String askedThumb) {
        this.askedThumb = askedThumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserThumb() {
        return userThumb;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    public List<AnswerItemBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerItemBean> answers) {
        this.answers = answers;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
