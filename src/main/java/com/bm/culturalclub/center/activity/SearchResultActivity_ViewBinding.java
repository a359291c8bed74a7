/*
 * Connects SearchResultActivity's annotated fields and its onClick handler to views in its layout.
 * The constructor finds each required view by id, failing if one is absent or of the wrong type.
 * Taps on v_empty and tv_search reach onClick through debouncing listeners. unbind clears those
 * fields and listeners once and throws if called again.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131297063;

  private View view2131297008;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The decor view serves as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // tabLayout must be a SlidingTabLayout and resultVp a ViewPager; a type mismatch in the layout
    // fails here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tabLayout'", SlidingTabLayout.class);
    target.resultVp = Utils.findRequiredViewAsType(source, R.id.vp_result, "field 'resultVp'", ViewPager.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.associateLl = Utils.findRequiredViewAsType(source, R.id.ll_associate, "field 'associateLl'", LinearLayout.class);
    target.associateRv = Utils.findRequiredViewAsType(source, R.id.rv_associate, "field 'associateRv'", RecyclerView.class);
    target.keywordsTv = Utils.findRequiredViewAsType(source, R.id.tv_keywords, "field 'keywordsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_empty, "method 'onClick'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    SearchResultActivity target = this.target;
    // A second unbind fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.resultVp = null;
    target.searchEt = null;
    target.associateLl = null;
    target.associateRv = null;
    target.keywordsTv = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
