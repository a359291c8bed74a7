// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout interface handed to listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** Shows the header and fires onRefresh; false when refresh is off or already busy. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends loading after delayed ms; noMoreData blocks load-more until setNoMoreData(false). */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}
