/*
 * Connects five clickable views of an ArticleShareDialog layout, tv_cancel and ll_share1 to
 * ll_share4, to the dialog's one onClick handler, and disconnects them again. The constructor
 * finds each view in source, keeps it in a field and gives it a DebouncingOnClickListener that
 * passes the clicked view to target.onClick, so the dialog tells the buttons apart by the view it
 * receives. unbind may run only once after construction.
 */
package com.bm.culturalclub.article.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ArticleShareDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a second unbind call is detected.
   */
  private ArticleShareDialog target;

  private View view2131296897;

  private View view2131296636;

  private View view2131296637;

  private View view2131296638;

  private View view2131296639;

  @UiThread
  public ArticleShareDialog_ViewBinding(ArticleShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is not in source, so each
    // setOnClickListener call below always has a view; the text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131296897 = view;
    // The debouncing listener drops a second tap that comes in before the first has been handled,
    // so onClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share1, "method 'onClick'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share2, "method 'onClick'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share3, "method 'onClick'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share4, "method 'onClick'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here before any field is touched, so the listeners are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296897.setOnClickListener(null);
    view2131296897 = null;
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
