/*
 * Connects PayDialog to its layout: it finds iv_pay, stores it as the dialog's payIv, and sends
 * long presses on it to onLongClick. unbind clears the field and the listener, and throws if it is
 * called twice.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View payIvView;

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pay, "field 'payIv' and method 'onLongClick'");
    // castView throws if the view with this id is not an ImageView.
    target.payIv = Utils.castView(view, R.id.iv_pay, "field 'payIv'", ImageView.class);
    payIvView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns the handler's result, so a long press with no URL or image is not consumed.
        return target.onLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the field can be cleared before the view reference is
    // removed.
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payIv = null;

    payIvView.setOnLongClickListener(null);
    payIvView = null;
  }
}
