/*
 * Connects MySubscribeActivity to its layout by finding the refresh layout and the swipe-menu list
 * under a root view; unbind clears both fields, once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MySubscribeActivity_ViewBinding implements Unbinder {
  private MySubscribeActivity target;

  @UiThread
  public MySubscribeActivity_ViewBinding(MySubscribeActivity target) {
    // The decor view serves as the root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubscribeActivity_ViewBinding(final MySubscribeActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view with id rv_subscribe must be a SwipeMenuRecyclerView, or the lookup throws.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_subscribe, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribeActivity target = this.target;
    // Clearing the target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.swipeRecyclerView = null;
  }
}
