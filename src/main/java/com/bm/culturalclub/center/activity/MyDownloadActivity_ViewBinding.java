/*
 * Binds MyDownloadActivity's @BindView fields and routes clicks on four views to its onClick,
 * using the decor view as root when none is given. Every view is required: a missing id, or a view
 * of the wrong type, fails with the quoted field or method name. The clickable views are kept in
 * their own fields because unbind must detach their listeners after clearing target and the bound
 * fields. A second unbind throws.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class MyDownloadActivity_ViewBinding implements Unbinder {
  private MyDownloadActivity target;

  /**
   * Kept only so unbind can remove the listener; tv_go and iv_delete_all have no activity field,
   * so these references are the only ones held for them.
   */
  private View batchRemoveClick;

  private View cancelClick;

  private View goClick;

  private View deleteAllClick;

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
    this.target = target;

    target.downloadRv = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'downloadRv'", RecyclerView.class);
    View view;
    // The view serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_batch_remove, "field 'batchRemoveLl' and method 'onClick'");
    target.batchRemoveLl = Utils.castView(view, R.id.ll_batch_remove, "field 'batchRemoveLl'", LinearLayout.class);
    batchRemoveClick = view;
    // ButterKnife's DebouncingOnClickListener drops a click that closely follows another, then
    // passes the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_remove, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.tv_cancel_remove, "field 'cancelTv'", TextView.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.removeChooseLl = Utils.findRequiredViewAsType(source, R.id.ll_remove_choose, "field 'removeChooseLl'", LinearLayout.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'infoLl'", LinearLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'emptyLl'", LinearLayout.class);
    target.allCb = Utils.findRequiredViewAsType(source, R.id.cb_choose_all, "field 'allCb'", CheckBox.class);
    // Found only for its click, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
    goClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_all, "method 'onClick'");
    deleteAllClick = view;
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
    MyDownloadActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target marks the bindings as released, so a later unbind throws.
    this.target = null;

    target.downloadRv = null;
    target.batchRemoveLl = null;
    target.cancelTv = null;
    target.removeChooseLl = null;
    target.infoLl = null;
    target.emptyLl = null;
    target.allCb = null;

    // The listeners are removed so the views no longer call into the activity after unbind.
    batchRemoveClick.setOnClickListener(null);
    batchRemoveClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    goClick.setOnClickListener(null);
    goClick = null;
    deleteAllClick.setOnClickListener(null);
    deleteAllClick = null;
  }
}
