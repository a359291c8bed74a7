/*
 * Connects FaqActivity to its layout by finding its list view; there are no click handlers, and
 * unbind clears the field, once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    // Takes the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    // Throws if rv_faq is missing or is not a RecyclerView.
    target.faqRv = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'faqRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqRv = null;
  }
}
