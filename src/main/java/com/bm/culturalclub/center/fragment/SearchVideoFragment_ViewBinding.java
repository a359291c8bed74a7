/*
 * Connects SearchVideoFragment's countTv and resultRv fields to the views with ids tv_count and
 * rv_result inside the given root view, and detaches them again in unbind. The constructor is
 * marked to run on the UI thread.
 */
package com.bm.culturalclub.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class SearchVideoFragment_ViewBinding implements Unbinder {
  private SearchVideoFragment target;

  @UiThread
  public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'resultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideoFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.resultRv = null;
  }
}
