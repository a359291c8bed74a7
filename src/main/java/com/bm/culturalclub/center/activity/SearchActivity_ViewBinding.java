/*
 * Connects SearchActivity's ButterKnife-annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view by id, failing if one is absent or of the
 * wrong type, and stores it in the activity's field. Taps on tv_search, v_empty and tv_clear_all
 * reach the activity's onClick through debouncing listeners. unbind undoes all of this exactly
 * once, clearing the fields and the click listeners.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SearchActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View view2131297063;

  private View view2131297008;

  private View view2131296903;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.hotRv = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'hotRv'", RecyclerView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'historyRv'", RecyclerView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'topLl'", LinearLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.associateLl = Utils.findRequiredViewAsType(source, R.id.ll_associate, "field 'associateLl'", LinearLayout.class);
    target.associateRv = Utils.findRequiredViewAsType(source, R.id.rv_associate, "field 'associateRv'", RecyclerView.class);
    target.keywordsTv = Utils.findRequiredViewAsType(source, R.id.tv_keywords, "field 'keywordsTv'", TextView.class);
    // The description string only feeds the error message raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_empty, "method 'onClick'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'onClick'");
    view2131296903 = view;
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
    SearchActivity target = this.target;
    // A second call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRv = null;
    target.historyRv = null;
    target.topLl = null;
    target.searchEt = null;
    target.associateLl = null;
    target.associateRv = null;
    target.keywordsTv = null;

    // Detaching the listeners drops the views' references to the activity.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
