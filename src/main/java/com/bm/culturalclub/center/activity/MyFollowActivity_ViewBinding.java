/*
 * Connects MyFollowActivity to its layout by finding the follow list and its SmartRefreshLayout
 * under a root view. unbind clears both fields, once, and throws if called again.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    // Uses the window's decor view, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(final MyFollowActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or holds another view type, so a layout change
    // shows up at bind time.
    target.followRv = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'followRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followRv = null;
    target.refreshLayout = null;
  }
}
