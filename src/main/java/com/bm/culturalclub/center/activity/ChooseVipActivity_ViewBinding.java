/*
 * Connects ChooseVipActivity to its layout. The constructor finds the list and the commit button
 * under a root view and routes commit clicks to onClick; unbind clears them, once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ChooseVipActivity_ViewBinding implements Unbinder {
  private ChooseVipActivity target;

  private View tvCommitView;

  @UiThread
  public ChooseVipActivity_ViewBinding(ChooseVipActivity target) {
    // The decor view is the root here, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseVipActivity_ViewBinding(final ChooseVipActivity target, View source) {
    this.target = target;

    View view;
    target.vipRv = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'vipRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    // Debouncing keeps a quick double tap from sending to a 大V twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipRv = null;

    // The listener is removed so the button keeps no reference to the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
