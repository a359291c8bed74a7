package com.bm.culturalclub.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColumnDetailActivity_ViewBinding implements Unbinder {
  private ColumnDetailActivity target;

  @UiThread
  public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target, View source) {
    this.target = target;

    target.detailRv = Utils.findRequiredViewAsType(source, R.id.rv_column_detail, "field 'detailRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRv = null;
    target.refreshLayout = null;
  }
}
