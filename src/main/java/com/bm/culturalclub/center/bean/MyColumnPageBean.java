/*
 * Pairs one page of column rows with the paging data of BasePageBean; results stays null until it
 * is set.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class MyColumnPageBean extends BasePageBean {

    private List<MyColumnItemBean> results;

    public List<MyColumnItemBean> getResults() {
        return results;
    }

    public void setResults(List<MyColumnItemBean> results) {
        this.results = results;
    }
}
