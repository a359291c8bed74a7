/*
 * Binds MyColumnFragment's column list and its refresh container, then clears them on unbind.
 * Unlike the activity bindings, there is only the two-argument constructor, and the fragment
 * passes its inflated root view as the source. Both lookups throw when rv_column or refreshLayout
 * is missing or has another type. unbind throws if called twice.
 */
package com.bm.culturalclub.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyColumnFragment_ViewBinding implements Unbinder {
  private MyColumnFragment target;

  @UiThread
  public MyColumnFragment_ViewBinding(final MyColumnFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_column, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once both fields are nulled, a load or refresh callback that finishes after unbind must
    // check them before use.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
