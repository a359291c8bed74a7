package com.bm.culturalclub.article.bean;

/**
 * 评论下的回复
 */
public class ReplyCommentItemBean {

    private String commentId;
    private String creator;
    private String creatorName;
    private String passCreator;
    private String passCreatorName;
    private String comment;
    private String createTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getPassCreator() {
        return passCreator;
    }

    public void setPassCreator(String passCreator) {
        this.passCreator = passCreator;
    }

    public String getPassCreatorName() {
        return passCreatorName;
    }

    public void setPassCreatorName(String passCreatorName) {
        this.passCreatorName = passCreatorName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
