/*
 * Connects UserAnswerFragment to its layout by finding rv_answer and tv_count and storing them in
 * the fragment's fields; each lookup throws if the view is missing or has the wrong type. No
 * listeners are set here. unbind sets both fields to null and throws on a second call, because the
 * first call clears target.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class UserAnswerFragment_ViewBinding implements Unbinder {
  private UserAnswerFragment target;

  @UiThread
  public UserAnswerFragment_ViewBinding(UserAnswerFragment target, View source) {
    this.target = target;

    target.answerRv = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'answerRv'", RecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerRv = null;
    target.countTv = null;
  }
}
