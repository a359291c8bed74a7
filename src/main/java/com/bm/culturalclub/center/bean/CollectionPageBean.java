/*
 * Adds the page's rows to BasePageBean. setResults lets a page be built in code, as for rows read
 * from the local table.
 */
package com.bm.culturalclub.center.bean;

import com.bm.culturalclub.common.base.BasePageBean;
import java.util.List;

/**
 * One page of favourites, from the server or from MyCollectionDao. results may be null.
 */
public class CollectionPageBean extends BasePageBean {

    private List<CollectionBean> results;

    public List<CollectionBean> getResults() {
        return results;
    }

    public void setResults(List<CollectionBean> results) {
        this.results = results;
    }
}
