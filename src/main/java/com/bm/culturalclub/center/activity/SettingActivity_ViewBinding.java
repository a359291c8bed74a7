/*
 * Connects SettingActivity's two checkboxes and four icon fields to their views and attaches one
 * click listener to each of eight setting rows. Every listener forwards to the activity's onClick,
 * which tells the rows apart by view id. Each row view is kept in a field so unbind can detach its
 * listener; unbind also nulls the activity's view fields. The one-argument constructor binds
 * against the activity window's decor view.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null target marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * Row views are stored only so that unbind can remove their listeners.
   */
  private View llSettingPrivateView;

  private View llPersonalInfoView;

  private View llSettingBindView;

  private View llSettingPayView;

  private View llSettingPwdView;

  private View llSettingFeedbackView;

  private View llSettingAboutView;

  private View llSettingCheckView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all of these views.
    target.askCb = Utils.findRequiredViewAsType(source, R.id.cb_ask, "field 'askCb'", CheckBox.class);
    target.emailIv = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'emailIv'", ImageView.class);
    target.weixinIv = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'weixinIv'", ImageView.class);
    target.qqIv = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'qqIv'", ImageView.class);
    target.weiboIv = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'weiboIv'", ImageView.class);
    target.videoCb = Utils.findRequiredViewAsType(source, R.id.cb_video, "field 'videoCb'", CheckBox.class);
    // Each row gets its own debouncing listener, which drops taps repeated within a short window
    // and then calls onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_setting_private, "method 'onClick'");
    llSettingPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding order differs from the order in the activity's annotation; this has no effect,
    // because every listener calls the same method.
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onClick'");
    llPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_bind, "method 'onClick'");
    llSettingBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_pay, "method 'onClick'");
    llSettingPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_pwd, "method 'onClick'");
    llSettingPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_feedback, "method 'onClick'");
    llSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_about, "method 'onClick'");
    llSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_check, "method 'onClick'");
    llSettingCheckView = view;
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
    SettingActivity target = this.target;
    // Throws on a second call, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references once it is unbound.
    target.askCb = null;
    target.emailIv = null;
    target.weixinIv = null;
    target.qqIv = null;
    target.weiboIv = null;
    target.videoCb = null;

    // Listeners are removed before the fields are nulled, since these fields are the only
    // references kept to the row views.
    llSettingPrivateView.setOnClickListener(null);
    llSettingPrivateView = null;
    llPersonalInfoView.setOnClickListener(null);
    llPersonalInfoView = null;
    llSettingBindView.setOnClickListener(null);
    llSettingBindView = null;
    llSettingPayView.setOnClickListener(null);
    llSettingPayView = null;
    llSettingPwdView.setOnClickListener(null);
    llSettingPwdView = null;
    llSettingFeedbackView.setOnClickListener(null);
    llSettingFeedbackView = null;
    llSettingAboutView.setOnClickListener(null);
    llSettingAboutView = null;
    llSettingCheckView.setOnClickListener(null);
    llSettingCheckView = null;
  }
}
