/*
 * Wires VerifyStepOneActivity's onClick to tv_exit and tv_next in its layout and removes those
 * listeners on unbind. The activity has no bound fields, so only the two clicked views are kept.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class VerifyStepOneActivity_ViewBinding implements Unbinder {
  private VerifyStepOneActivity target;

  private View tvExitView;

  private View tvNextView;

  @UiThread
  public VerifyStepOneActivity_ViewBinding(VerifyStepOneActivity target) {
    // Binds against the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyStepOneActivity_ViewBinding(final VerifyStepOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap on tv_next does not open step two twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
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
    VerifyStepOneActivity target = this.target;
    // unbind may run only once; a second call throws rather than touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
