/*
 * Binds ScanActivity's picture and result views and routes clicks on the choose button to onClick,
 * then releases them in unbind. The lookups are required, so a missing or retyped view in the
 * layout throws when the activity binds. Unbinding nulls the activity's fields, so ScanActivity's
 * decode callback may find resultTv null. It also removes the click listener, and calling it twice
 * throws.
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

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Held only so unbind can clear its listener.
   */
  private View tvChooseView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.picIv = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
    tvChooseView = view;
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
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picIv = null;
    target.resultTv = null;

    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
  }
}
