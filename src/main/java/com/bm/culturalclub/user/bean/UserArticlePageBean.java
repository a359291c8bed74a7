/*
 * One page of a user's articles: the paging fields come from BasePageBean, and this class adds the
 * list of rows.
 */
package com.bm.culturalclub.user.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class UserArticlePageBean extends BasePageBean {
    private List<UserArticleBean> results;

    public List<UserArticleBean> getResults() {
        return results;
    }

    public void setResults(List<UserArticleBean> results) {
        this.results = results;
    }
}
