/*
 * Binds the sign-up form's title, quota, input fields, captcha image and send button onto
 * SignStepOneActivity. Clicks on the captcha image, the send button and the commit button all go
 * to its single onClick, which picks the action by view id. unbind() nulls the fields, detaches
 * the three listeners and throws if called again.
 */
package com.bm.culturalclub.activity.activity;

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

public class SignStepOneActivity_ViewBinding implements Unbinder {
  private SignStepOneActivity target;

  /**
   * These three fields exist only so unbind() can remove the listeners; the commit button has no
   * activity field at all.
   */
  private View ivCodeView;

  private View tvSendCodeView;

  private View tvCommitView;

  /**
   * Searches the decor view, so the content view must be set first.
   */
  @UiThread
  public SignStepOneActivity_ViewBinding(SignStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignStepOneActivity_ViewBinding(final SignStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'activityTitleTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.picCodeEt = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'picCodeEt'", EditText.class);
    // The captcha image and the send button are each found once as a View, cast into their field
    // and given the listener, so the bound field and the click target are one instance.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onClick'");
    target.codeIv = Utils.castView(view, R.id.iv_code, "field 'codeIv'", ImageView.class);
    ivCodeView = view;
    // The debouncing listener ignores any further click before the main thread next processes its
    // queue, and this holds across all such listeners. A double tap within one frame therefore
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCodeTv' and method 'onClick'");
    target.sendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'sendCodeTv'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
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
    SignStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleTv = null;
    target.countTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.picCodeEt = null;
    target.codeIv = null;
    target.codeEt = null;
    target.sendCodeTv = null;

    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
