/*
 * One page of users: showUserList reads pageNo and totalPage from BasePageBean and the rows from
 * results.
 */
package com.bm.culturalclub.user.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class UserListBean extends BasePageBean {
    private List<HotUserBean> results;

    public List<HotUserBean> getResults() {
        return results;
    }

    public void setResults(List<HotUserBean> results) {
        this.results = results;
    }
}
