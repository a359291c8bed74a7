/*
 * Connects MyCollectionActivity to its layout: finds the recycler view, refresh layout and search
 * field by id and stores them in the activity's fields, failing at once if any is missing. It also
 * routes clicks on the search button to the activity's onClick. unbind undoes both steps and may
 * run only once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View view2131297008;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the window's decor view as the root in which all views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // The search button is kept here so unbind can detach its click listener.
    view2131297008 = view;
    // Very fast repeat clicks are filtered out before they reach onClick.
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
    MyCollectionActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.refreshLayout = null;
    target.searchEt = null;

    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
