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

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorThumb() {
        return creatorThumb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getComment() {
        return comment;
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

}
