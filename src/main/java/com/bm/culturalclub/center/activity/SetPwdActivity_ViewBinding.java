/*
 * Binds the two password EditText fields of SetPwdActivity and sends clicks on the create button
 * to its onClick; unbind clears the fields and that listener. The one-argument constructor binds
 * against the activity window's decor view.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View tvCreateView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.pwdEt1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'pwdEt1'", EditText.class);
    target.pwdEt2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'pwdEt2'", EditText.class);
    // Required lookups throw if an id is absent, and the listener filters out rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    tvCreateView = view;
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
    SetPwdActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt1 = null;
    target.pwdEt2 = null;

    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
