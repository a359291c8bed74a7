/*
 * Binds DraftActivity's list, refresh layout, search field and count label, and routes
 * search-button clicks to the activity's onClick through a debounced listener. The search button
 * is stored so that unbind can remove its listener. unbind clears the four fields and that
 * listener, and a second call throws IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  private View view2131297008;

  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftActivity_ViewBinding(final DraftActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_draft, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    // The search button has no field; it is looked up only to attach the listener and is stored
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297008 = view;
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
    DraftActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.refreshLayout = null;
    target.searchEt = null;
    target.countTv = null;

    // Removing the listener stops late clicks from calling onClick after the fields are null.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
