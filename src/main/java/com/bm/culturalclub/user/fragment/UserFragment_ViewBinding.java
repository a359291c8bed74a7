/*
 * Connects UserFragment to its layout by looking up the tab strip and the pager by id. unbind
 * nulls both fields, and a second call throws IllegalStateException.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.flyco.tablayout.SlidingTabLayout;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // Throws when an id is absent or the view has another type, and the message names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tabLayout'", SlidingTabLayout.class);
    target.userVp = Utils.findRequiredViewAsType(source, R.id.vp_user, "field 'userVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before the fields are cleared, which marks the binding as
    // finished.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.userVp = null;
  }
}
