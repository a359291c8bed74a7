/*
 * Binds PayCodeShowActivity's image and toggle views and sends clicks on the toggle and change
 * buttons to the activity's onClick through debouncing listeners. Both clickable views are
 * remembered so unbind can detach their listeners after nulling the activity's view fields; a
 * second unbind throws IllegalStateException.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class PayCodeShowActivity_ViewBinding implements Unbinder {
  private PayCodeShowActivity target;

  private View closeClickView;
  private View changeClickView;

  @UiThread
  public PayCodeShowActivity_ViewBinding(PayCodeShowActivity target) {
    // The decor view is the lookup root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeShowActivity_ViewBinding(final PayCodeShowActivity target, View source) {
    this.target = target;

    View view;
    // The image has no click handler, so it gets only a typed lookup.
    target.picIv = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.tv_close, "field 'closeTv'", TextView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_change takes clicks but has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
    changeClickView = view;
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
    PayCodeShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picIv = null;
    target.closeTv = null;

    // Detaching listeners removes the views' references back to the activity.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    changeClickView.setOnClickListener(null);
    changeClickView = null;
  }
}
