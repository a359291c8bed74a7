/*
 * Connects EditPersonalInfoActivity's view fields to views found under a source view, and wires
 * the avatar and the five row views to the activity's onClick through DebouncingOnClickListener,
 * which drops rapid repeat taps. The clickable views are also kept in fields so that unbind can
 * detach their listeners. unbind nulls every bound field and listener, and can run only once: a
 * second call throws IllegalStateException.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.bm.library.widgets.CircleImageView;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  private EditPersonalInfoActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener; the
   * avatar view is both a bound field and a click source.
   */
  private View view2131296486;

  private View view2131296569;

  private View view2131296635;

  private View view2131296567;

  private View view2131296581;

  private View view2131296585;

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without any of these views breaks binding at once.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.iv_head, "field 'headIv'", CircleImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sexTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthdayTv'", TextView.class);
    target.industryTv = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'industryTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'jobTv'", TextView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'descEt'", EditText.class);
    // The view with id tv_nick is bound as an EditText, matching the nickEt field type.
    target.nickEt = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'nickEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry, "method 'onClick'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "method 'onClick'");
    view2131296585 = view;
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
    EditPersonalInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it could touch fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameEt = null;
    target.sexTv = null;
    target.cityTv = null;
    target.birthdayTv = null;
    target.industryTv = null;
    target.jobTv = null;
    target.descEt = null;
    target.nickEt = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
