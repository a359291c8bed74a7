/*
 * Binds MyMessageActivity's five count labels and five category rows, and sends every row click to
 * the activity's onClick. The row views are kept in fields so unbind can remove their listeners.
 * Binding must happen after the layout is set, and unbind may be called only once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

/**
 * Holds the activity until unbind, which is why unbind can detect a second call.
 */
public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  private View systemMsgView;
  private View payMsgView;
  private View askMsgView;
  private View answerMsgView;
  private View commentMsgView;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Uses the window's decor view as the root that the views are looked up from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view is not a TextView, so layout
    // changes show up at bind time.
    target.systemCountTv = Utils.findRequiredViewAsType(source, R.id.tv_system_count, "field 'systemCountTv'", TextView.class);
    target.payCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'payCountTv'", TextView.class);
    target.askCountTv = Utils.findRequiredViewAsType(source, R.id.tv_ask_count, "field 'askCountTv'", TextView.class);
    target.answerCountTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'answerCountTv'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'commentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg_system, "method 'onClick'");
    systemMsgView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot open two lists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_pay, "method 'onClick'");
    payMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_ask, "method 'onClick'");
    askMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_answer, "method 'onClick'");
    answerMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_comment, "method 'onClick'");
    commentMsgView = view;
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
    MyMessageActivity target = this.target;
    // A second call fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemCountTv = null;
    target.payCountTv = null;
    target.askCountTv = null;
    target.answerCountTv = null;
    target.commentCountTv = null;

    // Removing the listeners stops the row views from keeping a reference to the activity after
    // unbind.
    systemMsgView.setOnClickListener(null);
    systemMsgView = null;
    payMsgView.setOnClickListener(null);
    payMsgView = null;
    askMsgView.setOnClickListener(null);
    askMsgView = null;
    answerMsgView.setOnClickListener(null);
    answerMsgView = null;
    commentMsgView.setOnClickListener(null);
    commentMsgView = null;
  }
}
