/*
 * Pairs one page of search result rows with the paging data of BasePageBean; results stays null
 * until it is set.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class SearchPageBean extends BasePageBean {
    private List<SearchItemBean> results;

    public List<SearchItemBean> getResults() {
        return results;
    }

    public void setResults(List<SearchItemBean> results) {
        this.results = results;
    }
}
