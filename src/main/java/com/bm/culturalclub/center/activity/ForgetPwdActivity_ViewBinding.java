/*
 * Connects ForgetPwdActivity's layout to its fields and its click handler. The constructor finds
 * the three edit texts, the send-code text view and the captcha image by id, and casts each one to
 * its field type. It sends taps on the send-code, captcha and next views to onClick through
 * debouncing listeners. Those three clicked views are also kept in private fields so unbind can
 * remove their listeners. unbind may be called only once, and it nulls every activity field set
 * here.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View sendCodeTvView;

  private View codeIvView;

  /**
   * The next view has no field on the activity, so this reference is the only one unbind can use
   * to detach its listener.
   */
  private View registerNextView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.picCodeEt = Utils.findRequiredViewAsType(source, R.id.et_picture_code, "field 'picCodeEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    // One lookup serves both the field and the listener. If the id is missing, the description
    // names both in the thrown error.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCodeTv' and method 'onClick'");
    // Casting separately from the lookup lets the same View object be reused as the click target.
    target.sendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'sendCodeTv'", TextView.class);
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onClick'");
    target.codeIv = Utils.castView(view, R.id.iv_code, "field 'codeIv'", ImageView.class);
    codeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_next, "method 'onClick'");
    registerNextView = view;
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
    ForgetPwdActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.picCodeEt = null;
    target.codeEt = null;
    target.sendCodeTv = null;
    target.codeIv = null;

    // Removing the listeners lets the views drop the anonymous classes that capture the activity.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    codeIvView.setOnClickListener(null);
    codeIvView = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
  }
}
