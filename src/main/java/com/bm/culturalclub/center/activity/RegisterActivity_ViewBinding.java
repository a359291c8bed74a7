/*
 * Connects RegisterActivity to its layout. The constructor finds seven fields under a root view.
 * Six views, three of which are also fields, get click listeners that all call the same onClick,
 * which tells them apart by view id. unbind clears the fields, removes the listeners and drops its
 * hold on the activity; a second call throws.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The six click views are kept so unbind can remove their listeners, including those for ids
   * that have no field in the activity.
   */
  private View tvSendCodeView;

  private View ivCodeView;

  private View ivHeadView;

  private View tvRegisterNextView;

  private View tvAgreeTextView;

  private View tvAgreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The root is the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener: the view is found once and then cast, and
    // the description names both uses so a failure message points at them.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCodeTv' and method 'onClick'");
    // castView throws if the view is not a TextView.
    target.sendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'sendCodeTv'", TextView.class);
    tvSendCodeView = view;
    // Debouncing drops a click that arrives while another is being handled, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onClick'");
    target.codeIv = Utils.castView(view, R.id.iv_code, "field 'codeIv'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three inputs and the check box are only read by the activity, so they get fields but
    // no listeners.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    target.picCodeEt = Utils.findRequiredViewAsType(source, R.id.et_picture_code, "field 'picCodeEt'", EditText.class);
    target.agreementCb = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'agreementCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.iv_head, "field 'headIv'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next, agree-text and agreement views are only clicked and are never kept as fields in
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_register_next, "method 'onClick'");
    tvRegisterNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_text, "method 'onClick'");
    tvAgreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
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
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCodeTv = null;
    target.codeIv = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.picCodeEt = null;
    target.agreementCb = null;
    target.headIv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvRegisterNextView.setOnClickListener(null);
    tvRegisterNextView = null;
    tvAgreeTextView.setOnClickListener(null);
    tvAgreeTextView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
