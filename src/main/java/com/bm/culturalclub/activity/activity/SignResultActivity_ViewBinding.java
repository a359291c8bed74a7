/*
 * Binds the result screen's three text views and sends clicks on the finish button, which has no
 * field of its own, to SignResultActivity.onClick. unbind() nulls those fields, detaches the
 * listener and throws if called twice.
 */
package com.bm.culturalclub.activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class SignResultActivity_ViewBinding implements Unbinder {
  private SignResultActivity target;

  /**
   * The finish button is referenced only here, so that unbind() can reach it and remove the
   * listener.
   */
  private View tvFinishView;

  /**
   * Searches the decor view, so it must run after the content view is set.
   */
  @UiThread
  public SignResultActivity_ViewBinding(SignResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignResultActivity_ViewBinding(final SignResultActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'activityTitleTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.resultDescTv = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'resultDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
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
    SignResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleTv = null;
    target.resultTv = null;
    target.resultDescTv = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
