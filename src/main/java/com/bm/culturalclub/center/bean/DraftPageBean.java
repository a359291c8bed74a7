/*
 * Pairs one page of draft rows with the paging data of BasePageBean; results stays null until it
 * is set.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class DraftPageBean extends BasePageBean {

    private List<DraftItemBean> results;

    public List<DraftItemBean> getResults() {
        return results;
    }

    public void setResults(List<DraftItemBean> results) {
        this.results = results;
    }
}
