/*
 * Binds ArticleMoreDialog to its layout. The constructor looks up the three widget fields, then
 * gives cancel, the three option rows and the four share rows each a debouncing click listener
 * that forwards to target.onClick. Each clickable view is kept in its own field. unbind reverses
 * this, clearing the dialog's widgets and every listener so the views no longer point back to the
 * dialog. The constructor must run on the UI thread after the layout exists. unbind can run only
 * once, since a second call finds target null and throws IllegalStateException.
 */
package com.bm.culturalclub.article.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ArticleMoreDialog_ViewBinding implements Unbinder {
  private ArticleMoreDialog target;

  /**
   * Each of these fields holds one clickable view so unbind can later remove its listener.
   */
  private View view2131296897;

  private View view2131296604;

  private View view2131296605;

  private View view2131296606;

  private View view2131296636;

  private View view2131296637;

  private View view2131296638;

  private View view2131296639;

  @UiThread
  public ArticleMoreDialog_ViewBinding(final ArticleMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.followIv = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'followIv'", ImageView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'collectIv'", ImageView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    // findRequiredView fails in the same way when the id is missing; here the quoted text names
    // the click method instead.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131296897 = view;
    // DebouncingOnClickListener ignores clicks after the first until it is re-enabled on the next
    // pass of the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_opt1, "method 'onClick'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_opt2, "method 'onClick'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_opt3, "method 'onClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share1, "method 'onClick'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share2, "method 'onClick'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share3, "method 'onClick'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share4, "method 'onClick'");
    view2131296639 = view;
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
    ArticleMoreDialog target = this.target;
    // Copying target to a local first lets the field be cleared before the widgets on the dialog
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followIv = null;
    target.collectIv = null;
    target.followTv = null;

    // Each listener is removed before its field is cleared. A view that outlives the binding would
    // otherwise still hold a listener that refers to the dialog.
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
  }
}
