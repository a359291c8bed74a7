/*
 * Pairs the paging data inherited from BasePageBean with one page of comment items in results,
 * which stays null until set.
 */
package com.bm.culturalclub.article.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class ArticleCommentListBean extends BasePageBean {

    private List<CommentItemBean> results;

    public List<CommentItemBean> getResults() {
        return results;
    }

    public void setResults(List<CommentItemBean> results) {
        this.results = results;
    }
}
