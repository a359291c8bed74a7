/*
 * Binds RecommendActivity's RecyclerView and enter button by id from a source view, and sends
 * debounced clicks on tv_enter and tv_change to the activity's onClick. unbind may run once: it
 * nulls those fields and removes both listeners.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * The tv_enter view, kept so that unbind can detach its listener.
   */
  private View view2131296928;

  /**
   * The tv_change view, kept so that unbind can detach its listener.
   */
  private View view2131296900;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_author, "field 'mRecyclerView'", RecyclerView.class);
    // tv_enter is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'enterTv' and method 'onClick'");
    target.enterTv = Utils.castView(view, R.id.tv_enter, "field 'enterTv'", TextView.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
    view2131296900 = view;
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
    RecommendActivity target = this.target;
    // A repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.enterTv = null;

    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
  }
}
