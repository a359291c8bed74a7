/*
 * Pairs one page of article rows with the paging data of BasePageBean; results stays null until it
 * is set.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class MyArticlePageBean extends BasePageBean {

    private List<MyArticleItemBean> results;

    public List<MyArticleItemBean> getResults() {
        return results;
    }

    public void setResults(List<MyArticleItemBean> results) {
        this.results = results;
    }
}
