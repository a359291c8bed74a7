package com.bm.culturalclub.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchArticleFragment_ViewBinding implements Unbinder {
  private SearchArticleFragment target;

  @UiThread
  public SearchArticleFragment_ViewBinding(final SearchArticleFragment target, View source) {
    this.target = target;

    target.resultRv = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'resultRv'", RecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultRv = null;
    target.countTv = null;
    target.refreshLayout = null;
  }
}
