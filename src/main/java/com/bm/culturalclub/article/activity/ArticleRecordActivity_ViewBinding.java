/*
 * Binds the recording screen's views to the fields of its activity, and routes the three button
 * taps to the activity's single onClick through debounced listeners. The three button views are
 * also kept here, so unbind can clear the activity's fields, remove those listeners and drop its
 * own references. unbind works once after the constructor, and a second call throws.
 */
package com.bm.culturalclub.article.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ArticleRecordActivity_ViewBinding implements Unbinder {
  private ArticleRecordActivity target;

  /**
   * Holds each view that got a listener, so unbind can remove the listener after the activity's
   * fields are nulled.
   */
  private View recordIvView;

  private View leftIvView;

  private View rightIvView;

  @UiThread
  public ArticleRecordActivity_ViewBinding(ArticleRecordActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleRecordActivity_ViewBinding(final ArticleRecordActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View, then cast for the ImageView field, while the uncast view is kept for
    // the listener. If the id is missing or the type differs, the lookup raises an error naming
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_opt_middle, "field 'recordIv' and method 'onClick'");
    target.recordIv = Utils.castView(view, R.id.iv_opt_middle, "field 'recordIv'", ImageView.class);
    recordIvView = view;
    // Debounced, so a quick double tap on the record button does not start and stop in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and type-checked in a single step, with no listener.
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'promptTv'", TextView.class);
    target.listenFlagTv = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'listenFlagTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_opt_left, "field 'leftIv' and method 'onClick'");
    target.leftIv = Utils.castView(view, R.id.iv_opt_left, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opt_right, "field 'rightIv' and method 'onClick'");
    target.rightIv = Utils.castView(view, R.id.iv_opt_right, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleRecordActivity target = this.target;
    // A second unbind throws instead of dereferencing the nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordIv = null;
    target.promptTv = null;
    target.listenFlagTv = null;
    target.timeTv = null;
    target.leftIv = null;
    target.rightIv = null;
    target.titleEt = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity.
    recordIvView.setOnClickListener(null);
    recordIvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
