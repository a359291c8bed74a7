/*
 * Binds the three views that MyColumnDetailActivity marks with @BindView, searching the activity's
 * decor view when no root is given. A lookup fails with the quoted field name if the id is missing
 * or the view has the wrong type. unbind clears target and the fields, and a second unbind throws.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyColumnDetailActivity_ViewBinding implements Unbinder {
  private MyColumnDetailActivity target;

  @UiThread
  public MyColumnDetailActivity_ViewBinding(MyColumnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyColumnDetailActivity_ViewBinding(MyColumnDetailActivity target, View source) {
    this.target = target;

    target.parentLl = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parentLl'", LinearLayout.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.rv_column_detail, "field 'detailRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColumnDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target marks the bindings as released, so a later unbind throws.
    this.target = null;

    target.parentLl = null;
    target.detailRv = null;
    target.refreshLayout = null;
  }
}
