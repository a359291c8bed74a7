/*
 * Holds one page of activity list results, adding the item list to the paging fields inherited
 * from BasePageBean.
 */
package com.bm.culturalclub.activity.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class ActivityListBean extends BasePageBean {

    private List<ActivityItemBean> results;

    public List<ActivityItemBean> getResults() {
        return results;
    }

    public void setResults(List<ActivityItemBean> results) {
        this.results = results;
    }


}
