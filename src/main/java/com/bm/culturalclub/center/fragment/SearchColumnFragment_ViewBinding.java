/*
 * Looks up the two views of SearchColumnFragment by id, stores them in its fields, and clears them
 * again on unbind.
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

public class SearchColumnFragment_ViewBinding implements Unbinder {
  private SearchColumnFragment target;

  @UiThread
  public SearchColumnFragment_ViewBinding(SearchColumnFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'resultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchColumnFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.resultRv = null;
  }
}
