package com.bm.culturalclub.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColumnFragment_ViewBinding implements Unbinder {
  private ColumnFragment target;

  @UiThread
  public ColumnFragment_ViewBinding(ColumnFragment target, View source) {
    this.target = target;

    target.articleRv = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'articleRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleRv = null;
    target.refreshLayout = null;
  }
}
