/*
 * Connects UserArticleFragment to its layout. It looks up the list, the two sort buttons and the
 * count text in the source view and sends both buttons' clicks to onClick through debouncing
 * listeners. unbind clears those fields and listeners, and a second call throws
 * IllegalStateException. The two View fields keep the buttons so their listeners can be removed in
 * unbind.
 */
package com.bm.culturalclub.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class UserArticleFragment_ViewBinding implements Unbinder {
  private UserArticleFragment target;

  private View view2131296520;

  private View view2131296521;

  @UiThread
  public UserArticleFragment_ViewBinding(final UserArticleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.articleRv = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'articleRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sort_time, "field 'timeSortIv' and method 'onClick'");
    target.timeSortIv = Utils.castView(view, R.id.iv_sort_time, "field 'timeSortIv'", ImageView.class);
    view2131296520 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
    // triggers only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_zan, "field 'zanSortIv' and method 'onClick'");
    target.zanSortIv = Utils.castView(view, R.id.iv_sort_zan, "field 'zanSortIv'", ImageView.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserArticleFragment target = this.target;
    // target is read and nulled first, which makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleRv = null;
    target.timeSortIv = null;
    target.zanSortIv = null;
    target.countTv = null;

    // The click listeners are removed so the buttons no longer hold a reference to the fragment.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
