/*
 * Connects FeedbackSuccessDialog's close icon to its onClick. The constructor finds the required
 * view, stores it and attaches a debouncing listener that forwards to the dialog. unbind clears
 * the target and the listener, and throws if it is called a second time.
 */
package com.bm.culturalclub.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class FeedbackSuccessDialog_ViewBinding implements Unbinder {
  private FeedbackSuccessDialog target;

  private View ivClose;

  @UiThread
  public FeedbackSuccessDialog_ViewBinding(final FeedbackSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if iv_close is not in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivClose = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}
