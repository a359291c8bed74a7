/*
 * Binds LabelActivity's label RecyclerView field by id and forwards taps on the commit view to
 * onClick through a debouncing listener. The commit view is kept only so unbind can remove its
 * listener. unbind also nulls labelRv and throws if the bindings were already cleared.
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

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  private View tvCommitView;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    target.labelRv = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'labelRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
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
    LabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelRv = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
