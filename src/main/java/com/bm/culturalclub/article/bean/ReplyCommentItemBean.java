package com.bm.culturalclub.article.bean;

/**
 * 评论下的回复
 */
public class ReplyCommentItemBean {

    private String creatorName;
    private String passCreatorName;
    private String comment;

    public String getCreatorName() {
        return creatorName;
    }

    public String getPassCreatorName() {
        return passCreatorName;
    }

    public String getComment() {
        return comment;
    }

}
