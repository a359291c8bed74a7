/*
 * Connects PersonalInfoActivity's views to its fields and click handler. The constructor looks up
 * each view by id under a source view, assigns it to the matching activity field, and attaches
 * debouncing click listeners to three views. All three listeners forward to the activity's
 * onClick. unbind undoes this by nulling the view fields and detaching the listeners, and it can
 * run only once because it clears target first.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; once it is null, the binding counts as cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the tv_verify view.
   */
  private View view2131297034;

  /**
   * The ll_men view, kept so that unbind can detach its listener.
   */
  private View view2131296595;

  /**
   * The rb_men view, kept so that unbind can detach its listener.
   */
  private View view2131296648;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.topLl = Utils.findRequiredViewAsType(source, R.id.ll_info_top, "field 'topLl'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.menRb = Utils.findRequiredViewAsType(source, R.id.rb_men, "field 'menRb'", RadioButton.class);
    target.womenRb = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'womenRb'", RadioButton.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthdayTv'", TextView.class);
    target.industryTv = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'industryTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'jobTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    // tv_verify is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'verifyTv' and method 'onClick'");
    target.verifyTv = Utils.castView(view, R.id.tv_verify, "field 'verifyTv'", TextView.class);
    view2131297034 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_men and rb_men get only listeners, with no fields; onClick receives the clicked view and
    // must tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.ll_men, "method 'onClick'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_men, "method 'onClick'");
    view2131296648 = view;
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
    PersonalInfoActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLl = null;
    target.headIv = null;
    target.nameTv = null;
    target.menRb = null;
    target.womenRb = null;
    target.cityTv = null;
    target.birthdayTv = null;
    target.industryTv = null;
    target.jobTv = null;
    target.descTv = null;
    target.verifyTv = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous classes.
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
