/*
 * Adds a results list of ArticleItemBean to the paging fields inherited from BasePageBean; results
 * stays null until it is set.
 */
package com.bm.culturalclub.column.bean;

import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class ColumnArticleListBean extends BasePageBean {

	private List<ArticleItemBean> results;

	public List<ArticleItemBean> getResults() {
		return results;
	}

	public void setResults(List<ArticleItemBean> results) {
		this.results = results;
	}
	
}
