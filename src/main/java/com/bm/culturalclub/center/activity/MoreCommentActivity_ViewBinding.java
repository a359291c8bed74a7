/*
 * Finds the five views that MoreCommentActivity uses in a given root view and assigns them to its
 * @BindView fields, then clears them again in unbind.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MoreCommentActivity_ViewBinding implements Unbinder {
  private MoreCommentActivity target;

  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target) {
    // The one-argument form uses the activity window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.rv_all_comment, "field 'commentRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'countTv'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.ll_top_10, "field 'topLl'", LinearLayout.class);
    target.topRv = Utils.findRequiredViewAsType(source, R.id.rv_top_10, "field 'topRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommentActivity target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRv = null;
    target.refreshLayout = null;
    target.countTv = null;
    target.topLl = null;
    target.topRv = null;
  }
}
