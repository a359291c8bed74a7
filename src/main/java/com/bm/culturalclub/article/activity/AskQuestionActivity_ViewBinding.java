/*
 * Wires AskQuestionActivity's submit button to its onClick through a debounced listener and keeps
 * the button so unbind can detach it. A second unbind throws because target has already been
 * cleared.
 */
package com.bm.culturalclub.article.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  private AskQuestionActivity target;

  private View view2131296913;

  @UiThread
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    // Uses the window decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131296913 = view;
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
    AskQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener drops its reference to the activity.
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
  }
}
