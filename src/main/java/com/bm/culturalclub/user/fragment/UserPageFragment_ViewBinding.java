/*
 * Binds UserPageFragment's refreshLayout and userRv from the fragment's root view and nulls them
 * on unbind. AbsBaseFragment binds in onViewCreated and unbinds in onDestroyView, so these fields
 * are non-null only between those two calls.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserPageFragment_ViewBinding implements Unbinder {
  private UserPageFragment target;

  @UiThread
  public UserPageFragment_ViewBinding(UserPageFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here with the field named in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.userRv = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'userRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.userRv = null;
  }
}
