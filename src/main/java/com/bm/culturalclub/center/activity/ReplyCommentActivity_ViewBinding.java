/*
 * Wires ReplyCommentActivity's annotated fields and its commit click to the views of its layout,
 * and undoes that wiring on unbind. The one-argument constructor searches the activity's decor
 * view. Each required lookup throws if the id is missing or the view has another type, so a layout
 * change that drops or retypes one of these views fails at bind time. unbind may run only once: it
 * nulls the fields and detaches the click listener, so the views no longer reach the activity.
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

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  private ReplyCommentActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View tvCommitView;

  @UiThread
  public ReplyCommentActivity_ViewBinding(ReplyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.replyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'replyNameTv'", TextView.class);
    target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'replyContentTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onClick.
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
    ReplyCommentActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyNameTv = null;
    target.replyContentTv = null;
    target.contentEt = null;
    target.countTv = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
