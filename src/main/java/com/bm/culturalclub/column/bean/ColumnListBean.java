/*
 * Adds a results list of ColumnListItemBean to the paging fields of BasePageBean; it is null until
 * setResults is called.
 */
package com.bm.culturalclub.column.bean;

import com.bm.culturalclub.common.base.BasePageBean;

import java.util.List;

public class ColumnListBean extends BasePageBean {
	
	private List<ColumnListItemBean> results;

	public List<ColumnListItemBean> getResults() {
		return results;
	}

	public void setResults(List<ColumnListItemBean> results) {
		this.results = results;
	}
}
