/*
 * Connects ChangePasswordActivity to its layout. The constructor finds the three password fields
 * and the commit button under a root view and routes button clicks to the activity's onClick;
 * unbind undoes this, once.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View tvCommitView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or is not an EditText.
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'oldPwdEt'", EditText.class);
    target.pwdEt1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'pwdEt1'", EditText.class);
    target.pwdEt2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'pwdEt2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    // Butterknife's debouncing listener drops a click that arrives while another is still being
    // handled, so a double tap does not commit twice.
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
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEt = null;
    target.pwdEt1 = null;
    target.pwdEt2 = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
