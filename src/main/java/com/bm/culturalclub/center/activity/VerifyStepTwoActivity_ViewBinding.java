/*
 * Wires VerifyStepTwoActivity's views and clicks. The constructor looks up each view by id in the
 * source view and stores it in the activity's fields. It gives two of them click handlers that
 * forward to the activity's onClick, and unbind later undoes all of it. The binding keeps the two
 * clicked views itself so it can detach their listeners.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class VerifyStepTwoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind can be detected.
   */
  private VerifyStepTwoActivity target;

  private View addPicRlView;

  private View tvNextView;

  @UiThread
  public VerifyStepTwoActivity_ViewBinding(VerifyStepTwoActivity target) {
    // With no source given, every lookup runs against the activity window's decor view, so any
    // view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyStepTwoActivity_ViewBinding(final VerifyStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.credentialNoEt = Utils.findRequiredViewAsType(source, R.id.et_credential_no, "field 'credentialNoEt'", EditText.class);
    // Looked up untyped first because the same view is both stored as a field and given a
    // listener; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "field 'addPicRl' and method 'onClick'");
    target.addPicRl = Utils.castView(view, R.id.rl_add_pic, "field 'addPicRl'", RelativeLayout.class);
    addPicRlView = view;
    // The debouncing listener filters rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addLl = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'addLl'", LinearLayout.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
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
    VerifyStepTwoActivity target = this.target;
    // Target is cleared right after this check, so any later call throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.credentialNoEt = null;
    target.addPicRl = null;
    target.addLl = null;
    target.picIv = null;

    addPicRlView.setOnClickListener(null);
    addPicRlView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
