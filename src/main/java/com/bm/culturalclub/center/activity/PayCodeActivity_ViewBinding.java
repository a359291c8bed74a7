/*
 * Binds PayCodeActivity's views and routes clicks. The constructor looks up each required id in
 * the source view, fills the activity's fields, and gives each clickable view a debouncing
 * listener that forwards to the activity's onClick. Clickable views are kept in fields so unbind
 * can detach their listeners. unbind also nulls the activity's view fields and may run only once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class PayCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind clears it.
   */
  private PayCodeActivity target;

  /**
   * These view references exist only so unbind can remove the listeners set on them.
   */
  private View picClickView;
  private View codeClickView;
  private View sendCodeClickView;
  private View helpClickView;
  private View okClickView;
  private View addPicClickView;

  @UiThread
  public PayCodeActivity_ViewBinding(PayCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeActivity_ViewBinding(final PayCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'picIv' and method 'onClick'");
    target.picIv = Utils.castView(view, R.id.iv_pic, "field 'picIv'", ImageView.class);
    picClickView = view;
    // Every click goes to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not clickable, so only a typed lookup and no listener.
    target.addLl = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'addLl'", LinearLayout.class);
    target.picCodeEt = Utils.findRequiredViewAsType(source, R.id.et_picture_code, "field 'picCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onClick'");
    target.codeIv = Utils.castView(view, R.id.iv_code, "field 'codeIv'", ImageView.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCodeTv' and method 'onClick'");
    target.sendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'sendCodeTv'", TextView.class);
    sendCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_help, tv_ok and rl_add_pic have no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "method 'onClick'");
    addPicClickView = view;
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
    PayCodeActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.picIv = null;
    target.addLl = null;
    target.picCodeEt = null;
    target.codeIv = null;
    target.codeEt = null;
    target.sendCodeTv = null;

    // Removing listeners breaks the link from each view back to the activity.
    picClickView.setOnClickListener(null);
    picClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    addPicClickView.setOnClickListener(null);
    addPicClickView = null;
  }
}
