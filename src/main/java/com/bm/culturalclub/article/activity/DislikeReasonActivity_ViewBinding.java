/*
 * Wires the dislike-reason screen's views into DislikeReasonActivity fields and sends taps on the
 * commit button and the three reason rows to the activity's single onClick, which tells them apart
 * by the clicked view. The constructor must run after the activity's layout is inflated, since
 * every lookup is required and throws if an id is missing or has the wrong type. unbind reverses
 * all of it exactly once: it nulls the activity fields, detaches the listeners and drops the
 * retained views.
 */
package com.bm.culturalclub.article.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class DislikeReasonActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and doubles as the "still bound" flag: null means the
   * bindings were already cleared.
   */
  private DislikeReasonActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners later.
   */
  private View tvCommitView;
  private View llReason1View;
  private View llReason2View;
  private View llReason3View;

  @UiThread
  public DislikeReasonActivity_ViewBinding(DislikeReasonActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DislikeReasonActivity_ViewBinding(final DislikeReasonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the expected class; the
    // quoted text names the field in that error.
    target.addPicLl = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'addPicLl'", LinearLayout.class);
    target.reasonCb1 = Utils.findRequiredViewAsType(source, R.id.cb_reason1, "field 'reasonCb1'", CheckBox.class);
    target.reasonCb2 = Utils.findRequiredViewAsType(source, R.id.cb_reason2, "field 'reasonCb2'", CheckBox.class);
    target.reasonCb3 = Utils.findRequiredViewAsType(source, R.id.cb_reason3, "field 'reasonCb3'", CheckBox.class);
    target.reasonTv1 = Utils.findRequiredViewAsType(source, R.id.tv_reason1, "field 'reasonTv1'", TextView.class);
    target.reasonTv2 = Utils.findRequiredViewAsType(source, R.id.tv_reason2, "field 'reasonTv2'", TextView.class);
    target.reasonTv3 = Utils.findRequiredViewAsType(source, R.id.tv_reason3, "field 'reasonTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    // All four listeners extend ButterKnife's DebouncingOnClickListener, which shares one enabled
    // flag, so a second tap on any of these views before it resets is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason1, "method 'onClick'");
    llReason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason2, "method 'onClick'");
    llReason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason3, "method 'onClick'");
    llReason3View = view;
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
    DislikeReasonActivity target = this.target;
    // A second unbind call fails here instead of hitting the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPicLl = null;
    target.reasonCb1 = null;
    target.reasonCb2 = null;
    target.reasonCb3 = null;
    target.reasonTv1 = null;
    target.reasonTv2 = null;
    target.reasonTv3 = null;

    // Listeners are detached because each anonymous listener captures the activity, and the views
    // would otherwise keep it reachable.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    llReason1View.setOnClickListener(null);
    llReason1View = null;
    llReason2View.setOnClickListener(null);
    llReason2View = null;
    llReason3View.setOnClickListener(null);
    llReason3View = null;
  }
}
