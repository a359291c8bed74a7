/*
 * Attaches the activity list fragment's RecyclerView and SmartRefreshLayout to its fields and
 * clears them in unbind(), which throws if called twice. There are no click targets, so there are
 * no listeners to remove.
 */
package com.bm.culturalclub.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * Only this two-argument form exists, since a fragment has no window to search; the caller
   * passes the fragment's root view.
   */
  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
