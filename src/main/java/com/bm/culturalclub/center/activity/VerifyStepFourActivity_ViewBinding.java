/*
 * Connects VerifyStepFourActivity's annotated fields and click handler to the views in its layout,
 * for use as a ButterKnife Unbinder. The constructor looks up each view by ID under the given
 * root, assigns the four fields on the activity, and routes clicks on tv_ok, tv_back and tv_reset
 * to the activity's onClick. unbind reverses this, once only.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class VerifyStepFourActivity_ViewBinding implements Unbinder {
  private VerifyStepFourActivity target;

  private View tvOkView;

  private View tvBackView;

  private View tvResetView;

  @UiThread
  public VerifyStepFourActivity_ViewBinding(VerifyStepFourActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyStepFourActivity_ViewBinding(final VerifyStepFourActivity target, View source) {
    this.target = target;

    View view;
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'statusIv'", ImageView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTv'", TextView.class);
    // tv_ok is both a bound field and a click target, so it is looked up once as a plain View and
    // then cast. The description string names both uses for the error raised if the ID is missing.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'okTv' and method 'onClick'");
    target.okTv = Utils.castView(view, R.id.tv_ok, "field 'okTv'", TextView.class);
    tvOkView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backLl = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLl'", LinearLayout.class);
    // tv_back and tv_reset have no field on the activity; they are kept here only so that unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    tvResetView = view;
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
    VerifyStepFourActivity target = this.target;
    // A second unbind fails here instead of reaching the already nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIv = null;
    target.infoTv = null;
    target.okTv = null;
    target.backLl = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
