/*
 * Connects OptMoreDialog to its layout: it finds the tv_cancel and tv_report views and sends
 * clicks on either one to the dialog's single onClick handler. unbind undoes this and can run only
 * once.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class OptMoreDialog_ViewBinding implements Unbinder {
  private OptMoreDialog target;

  private View tvCancelView;
  private View tvReportView;

  @UiThread
  public OptMoreDialog_ViewBinding(final OptMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    // Uses ButterKnife's debouncing listener, which ignores a click that arrives right after
    // another one; the tapped view is passed on so onClick can tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
    tvReportView = view;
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
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases their references to the dialog.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
  }
}
