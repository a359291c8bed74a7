/*
 * Connects RegisterPasswordActivity to its layout. The constructor finds both password fields and
 * the next button under a root view and routes clicks to onClick; unbind reverses this, once.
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

public class RegisterPasswordActivity_ViewBinding implements Unbinder {
  private RegisterPasswordActivity target;

  private View tvRegisterNextView;

  @UiThread
  public RegisterPasswordActivity_ViewBinding(RegisterPasswordActivity target) {
    // Binds against the decor view, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPasswordActivity_ViewBinding(final RegisterPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.pwdEt1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'pwdEt1'", EditText.class);
    target.pwdEt2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'pwdEt2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_next, "method 'onClick'");
    tvRegisterNextView = view;
    // Debouncing keeps a double tap from opening LabelActivity twice.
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
    RegisterPasswordActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt1 = null;
    target.pwdEt2 = null;

    // Removing the listener leaves the button without a path back to the activity.
    tvRegisterNextView.setOnClickListener(null);
    tvRegisterNextView = null;
  }
}
