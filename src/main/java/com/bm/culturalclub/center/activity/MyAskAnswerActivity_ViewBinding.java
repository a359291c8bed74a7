/*
 * Connects MyAskAnswerActivity's tab layout, pager and filter label to views in its layout, and
 * sends taps on tv_search_type to the activity's onClick. By default it binds from the window's
 * decor view. unbind nulls the fields, removes the tap listener, and throws if it is called again.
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
import com.flyco.tablayout.SlidingTabLayout;

public class MyAskAnswerActivity_ViewBinding implements Unbinder {
  private MyAskAnswerActivity target;

  /**
   * Kept only so that unbind can detach the click listener from tv_search_type.
   */
  private View view2131297009;

  @UiThread
  public MyAskAnswerActivity_ViewBinding(MyAskAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAskAnswerActivity_ViewBinding(final MyAskAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tabLayout'", SlidingTabLayout.class);
    target.questionVp = Utils.findRequiredViewAsType(source, R.id.vp_question, "field 'questionVp'", ViewPager.class);
    // The lookup and the cast are separate steps here because the same view also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search_type, "field 'searchTypeTv' and method 'onClick'");
    target.searchTypeTv = Utils.castView(view, R.id.tv_search_type, "field 'searchTypeTv'", TextView.class);
    view2131297009 = view;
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
    MyAskAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.tabLayout = null;
    target.questionVp = null;
    target.searchTypeTv = null;

    view2131297009.setOnClickListener(null);
    view2131297009 = null;
  }
}
