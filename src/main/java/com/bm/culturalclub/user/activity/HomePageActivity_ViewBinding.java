/*
 * Connects HomePageActivity's annotated fields to views found by id under a root view, and routes
 * six clickable views to the activity's onClick. Each lookup is required: a missing view or a view
 * of the wrong type throws during construction. The clickable views are also held in fields so
 * unbind can detach their listeners. unbind nulls every field on the activity and may run only
 * once.
 */
package com.bm.culturalclub.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; the field
   * names are kept exactly as they are.
   */
  private View view2131296934;

  private View view2131296526;

  private View view2131296594;

  private View view2131296577;

  private View view2131296534;

  private View view2131296557;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // The window's decor view as root lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.iv_home_page, "field 'bannerIv'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tabLayout'", SlidingTabLayout.class);
    target.columnVp = Utils.findRequiredViewAsType(source, R.id.vp_column, "field 'columnVp'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
    // tv_follow is both stored in a field and given a click handler, so it is looked up once and
    // then checked for the right type with castView.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'followTv' and method 'onClick'");
    target.followTv = Utils.castView(view, R.id.tv_follow, "field 'followTv'", TextView.class);
    view2131296934 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, and then
    // passes the view on to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'commentLl'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.focusCountTv = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'focusCountTv'", TextView.class);
    target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'fansCountTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'topIv' and method 'onClick'");
    target.topIv = Utils.castView(view, R.id.iv_top, "field 'topIv'", ImageView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_like and the views below it get only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask, "method 'onClick'");
    view2131296557 = view;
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
    HomePageActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.bannerIv = null;
    target.tabLayout = null;
    target.columnVp = null;
    target.scrollView = null;
    target.followTv = null;
    target.commentLl = null;
    target.headIv = null;
    target.nameTv = null;
    target.focusCountTv = null;
    target.fansCountTv = null;
    target.descTv = null;
    target.refreshLayout = null;
    target.vipIv = null;
    target.topIv = null;

    // Removing the listeners drops the views' references to the handlers, which hold the activity.
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
  }
}
