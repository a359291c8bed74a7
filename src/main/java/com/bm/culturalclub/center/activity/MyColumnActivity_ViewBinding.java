/*
 * Connects MyColumnActivity to its layout by finding the tab bar and the pager by id and storing
 * them in the activity's fields, failing if either view is missing. unbind clears both fields and
 * may run only once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class MyColumnActivity_ViewBinding implements Unbinder {
  private MyColumnActivity target;

  @UiThread
  public MyColumnActivity_ViewBinding(MyColumnActivity target) {
    // Looks up both views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyColumnActivity_ViewBinding(MyColumnActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tabLayout'", SlidingTabLayout.class);
    target.columnVp = Utils.findRequiredViewAsType(source, R.id.vp_column, "field 'columnVp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColumnActivity target = this.target;
    // A second unbind throws because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.columnVp = null;
  }
}
