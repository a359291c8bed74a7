/*
 * Connects UserColumnFragment to its layout by looking up the list, the count text and the
 * time-sort button, and sends that button's clicks to onClick through a debouncing listener.
 * unbind clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class UserColumnFragment_ViewBinding implements Unbinder {
  private UserColumnFragment target;

  private View view2131296520;

  @UiThread
  public UserColumnFragment_ViewBinding(final UserColumnFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is absent or has another type, and the message names the
    // field.
    target.columnRv = Utils.findRequiredViewAsType(source, R.id.rv_column, "field 'columnRv'", RecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sort_time, "field 'timeSortIv' and method 'onClick'");
    target.timeSortIv = Utils.castView(view, R.id.iv_sort_time, "field 'timeSortIv'", ImageView.class);
    // The button is kept here so unbind can remove its click listener.
    view2131296520 = view;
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
    UserColumnFragment target = this.target;
    // target is nulled before clearing, so repeated unbind calls are detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnRv = null;
    target.countTv = null;
    target.timeSortIv = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
