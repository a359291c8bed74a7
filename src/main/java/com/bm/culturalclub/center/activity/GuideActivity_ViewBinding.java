/*
 * Binds GuideActivity's pager and enter text view by id. Taps on tv_enter and btn_jump go to
 * onClick through debouncing listeners. The two clicked views are kept privately so unbind can
 * detach their listeners. unbind also clears the activity's fields and throws if it is called
 * twice.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View tvEnterView;

  private View btnJumpView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideVp = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'guideVp'", ViewPager.class);
    // enterTv is both a field and a click target, so one lookup is cast for the field and then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'enterTv' and method 'onClick'");
    target.enterTv = Utils.castView(view, R.id.tv_enter, "field 'enterTv'", TextView.class);
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_jump has no field on the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_jump, "method 'onClick'");
    btnJumpView = view;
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
    GuideActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideVp = null;
    target.enterTv = null;

    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    btnJumpView.setOnClickListener(null);
    btnJumpView = null;
  }
}
