package com.bm.culturalclub.article.bean;

import java.util.List;

/**
 * 评论
 */
public class CommentItemBean {

    private String commentId;
    private String creator;
    private String creatorName;
    private String creatorThumb;
    private String createTime;
    private String comment;
    private int isLike; //0 未点赞
    private int isReport; //0 未点踩
    private List<ReplyCommentItemBean> children;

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

    public String getCreatorThumb() {
        return creatorThumb;
    }

    public void setCreatorThumb(String creatorThumb) {
        this.creatorThumb = creatorThumb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsReport() {
        return isReport;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public List<ReplyCommentItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<ReplyCommentItemBean> children) {
        this.children = children;
    }

}
