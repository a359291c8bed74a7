/*
 * Connects MyArticleActivity's annotated fields to views in its layout and routes taps on tv_type
 * to the activity's onClick. The one-argument constructor searches the window's decor view. unbind
 * clears every field and the tap listener, and it may run only once.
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

public class MyArticleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, and that is how a second unbind is
   * detected.
   */
  private MyArticleActivity target;

  /**
   * Holds the tv_type view so that unbind can remove the listener set on it.
   */
  private View view2131297030;

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticleActivity_ViewBinding(final MyArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'typeTv' and method 'onClick'");
    target.typeTv = Utils.castView(view, R.id.tv_type, "field 'typeTv'", TextView.class);
    view2131297030 = view;
    // Taps pass through a DebouncingOnClickListener, which drops repeated taps that arrive
    // together, before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call fails with the exception above.
    this.target = null;

    target.swipeRecyclerView = null;
    target.refreshLayout = null;
    target.typeTv = null;
    target.searchEt = null;

    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
