package com.bm.culturalclub.article.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class ArticleListBean extends BasePageBean {

    private List<ArticleItemBean> results;

    public List<ArticleItemBean> getResults() {
        return results;
    }

}
