/*
 * Pairs one page of question rows with the paging data of BasePageBean; AskQuestionFragment keeps
 * the page number and total and appends the results.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class AskPageBean extends BasePageBean {
   private List<AskItemBean> results;

    public List<AskItemBean> getResults() {
        return results;
    }

    public void setResults(List<AskItemBean> results) {
        this.results = results;
    }
}
