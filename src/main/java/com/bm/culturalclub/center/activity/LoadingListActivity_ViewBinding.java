/*
 * Connects LoadingListActivity's annotated fields to views in its layout and sends taps on the go,
 * pause and clear views to its single onClick, which branches on the view id. The one-argument
 * constructor uses the window's decor view as the root to search. unbind clears every field and
 * listener and may run only once per binding.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class LoadingListActivity_ViewBinding implements Unbinder {
  private LoadingListActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296937;

  private View view2131296613;

  private View view2131296570;

  @UiThread
  public LoadingListActivity_ViewBinding(LoadingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingListActivity_ViewBinding(final LoadingListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or is of another type, so
    // a layout mismatch fails at bind time, not on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'recyclerView'", RecyclerView.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'infoLl'", LinearLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'emptyLl'", LinearLayout.class);
    target.pauseTv = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'pauseTv'", TextView.class);
    target.pauseIv = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    view2131296937 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onClick'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    view2131296570 = view;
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
    LoadingListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.infoLl = null;
    target.emptyLl = null;
    target.pauseTv = null;
    target.pauseIv = null;

    // Listeners are removed so the views no longer hold the activity after unbinding.
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
