/*
 * Connects ArticleReportActivity to its layout. The constructor finds each required view under the
 * root, casts it to the field's type and writes it into the activity's fields. For each clickable
 * view it installs a debounced listener that forwards the click to the activity's onClick. The
 * clickable views are also kept in fields here so unbind can detach their listeners and drop every
 * reference, after which the binding cannot be used again.
 */
package com.bm.culturalclub.article.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ArticleReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is nulled in unbind, which is also how a second unbind call is
   * detected.
   */
  private ArticleReportActivity target;

  /**
   * Each of these fields holds one click target so unbind can remove its listener; all are set in
   * the constructor and nulled in unbind.
   */
  private View view2131296618;

  private View view2131296619;

  private View view2131296620;

  private View view2131296621;

  private View view2131296510;

  private View view2131296511;

  private View view2131296512;

  private View view2131296476;

  private View view2131296477;

  private View view2131296478;

  private View view2131296913;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public ArticleReportActivity_ViewBinding(ArticleReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleReportActivity_ViewBinding(final ArticleReportActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, the lookup throws an exception naming the
    // field, so a layout mismatch shows up here rather than as a later null pointer.
    target.addPicLl = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'addPicLl'", LinearLayout.class);
    target.reasonCb1 = Utils.findRequiredViewAsType(source, R.id.cb_reason1, "field 'reasonCb1'", CheckBox.class);
    target.reasonCb2 = Utils.findRequiredViewAsType(source, R.id.cb_reason2, "field 'reasonCb2'", CheckBox.class);
    target.reasonCb3 = Utils.findRequiredViewAsType(source, R.id.cb_reason3, "field 'reasonCb3'", CheckBox.class);
    target.reasonCb4 = Utils.findRequiredViewAsType(source, R.id.cb_reason4, "field 'reasonCb4'", CheckBox.class);
    // Views that are both fields and click targets are looked up once, cast into the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'picIv1' and method 'onClick'");
    target.picIv1 = Utils.castView(view, R.id.iv_pic1, "field 'picIv1'", ImageView.class);
    view2131296510 = view;
    // The debouncing listener drops a click that arrives before the re-enable step posted after
    // the previous click has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'picIv2' and method 'onClick'");
    target.picIv2 = Utils.castView(view, R.id.iv_pic2, "field 'picIv2'", ImageView.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "field 'picIv3' and method 'onClick'");
    target.picIv3 = Utils.castView(view, R.id.iv_pic3, "field 'picIv3'", ImageView.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.otherEt = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'otherEt'", EditText.class);
    target.reasonTv1 = Utils.findRequiredViewAsType(source, R.id.tv_reason1, "field 'reasonTv1'", TextView.class);
    target.reasonTv2 = Utils.findRequiredViewAsType(source, R.id.tv_reason2, "field 'reasonTv2'", TextView.class);
    target.reasonTv3 = Utils.findRequiredViewAsType(source, R.id.tv_reason3, "field 'reasonTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete1, "field 'deleteIv1' and method 'onClick'");
    target.deleteIv1 = Utils.castView(view, R.id.iv_delete1, "field 'deleteIv1'", ImageView.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'deleteIv2' and method 'onClick'");
    target.deleteIv2 = Utils.castView(view, R.id.iv_delete2, "field 'deleteIv2'", ImageView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete3, "field 'deleteIv3' and method 'onClick'");
    target.deleteIv3 = Utils.castView(view, R.id.iv_delete3, "field 'deleteIv3'", ImageView.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    // The submit button and the four reason rows are only click targets, so they are stored here
    // but not written into the activity.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason1, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason2, "method 'onClick'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason3, "method 'onClick'");
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reason4, "method 'onClick'");
    view2131296621 = view;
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
    ArticleReportActivity target = this.target;
    // A second call throws, because target is nulled before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields removes its references to the layout after unbinding.
    target.addPicLl = null;
    target.reasonCb1 = null;
    target.reasonCb2 = null;
    target.reasonCb3 = null;
    target.reasonCb4 = null;
    target.picIv1 = null;
    target.picIv2 = null;
    target.picIv3 = null;
    target.otherEt = null;
    target.reasonTv1 = null;
    target.reasonTv2 = null;
    target.reasonTv3 = null;
    target.deleteIv1 = null;
    target.deleteIv2 = null;
    target.deleteIv3 = null;
    target.countTv = null;

    // Each listener reaches the activity through target, so it is removed before the view
    // reference is dropped.
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
