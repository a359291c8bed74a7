/*
 * Connects the article detail screen's layout to its activity. The constructor finds each view by
 * resource id under a root view and checks its type. It stores each view in the matching activity
 * field, and on the tappable views it attaches listeners that call the activity's onClick or
 * onLongClick. Each view that gets a listener is also held in a private field here, so that unbind
 * can remove the listener later. unbind may run only once after the constructor: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.bm.culturalclub.article.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.tencent.smtt.sdk.WebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value is how unbind detects that it
   * has already run.
   */
  private ArticleDetailActivity target;

  /**
   * This and the other private View fields hold the views that got a listener. unbind reads the
   * views from here because it nulls the activity's fields first. Three of these views have no
   * activity field at all.
   */
  private View adsRlView;

  private View followTvView;

  private View zanIvView;

  private View columnFollowTvView;

  private View authorHeadIvView;

  private View zanPicIvView;

  private View columnLlView;

  private View topIvView;

  private View askIvView;

  private View moreIvView;

  private View moreCommentTvView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup raises an error, and the
    // quoted description names the field in that error.
    target.articleIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'articleIv'", ImageView.class);
    target.attachmentRv = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'attachmentRv'", RecyclerView.class);
    target.adsIv = Utils.findRequiredViewAsType(source, R.id.iv_article_ads, "field 'adsIv'", ImageView.class);
    // Views that need both a field and a listener are found as plain Views first. The view is then
    // cast for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.rl_article_ads, "field 'adsRl' and method 'onClick'");
    target.adsRl = Utils.castView(view, R.id.rl_article_ads, "field 'adsRl'", RelativeLayout.class);
    adsRlView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views on this screen share one onClick, which must tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    target.topLl = Utils.findRequiredViewAsType(source, R.id.ll_top_10, "field 'topLl'", LinearLayout.class);
    target.topRv = Utils.findRequiredViewAsType(source, R.id.rv_top_10, "field 'topRv'", RecyclerView.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.ll_all_comment, "field 'commentLl'", LinearLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.rv_all_comment, "field 'commentRv'", RecyclerView.class);
    target.replyLl = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'replyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'followTv' and method 'onClick'");
    target.followTv = Utils.castView(view, R.id.tv_follow, "field 'followTv'", TextView.class);
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payLl = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'payLl'", LinearLayout.class);
    target.authorLl = Utils.findRequiredViewAsType(source, R.id.ll_author_info, "field 'authorLl'", LinearLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'inputEt'", EditText.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'commentCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'zanIv' and method 'onClick'");
    target.zanIv = Utils.castView(view, R.id.iv_zan, "field 'zanIv'", ImageView.class);
    zanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.columnIv = Utils.findRequiredViewAsType(source, R.id.iv_column_pic, "field 'columnIv'", ImageView.class);
    target.columnNameTv = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'columnNameTv'", TextView.class);
    target.columnCountTv = Utils.findRequiredViewAsType(source, R.id.tv_column_count, "field 'columnCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_column_follow, "field 'columnFollowTv' and method 'onClick'");
    target.columnFollowTv = Utils.castView(view, R.id.tv_column_follow, "field 'columnFollowTv'", TextView.class);
    columnFollowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_author_head, "field 'authorHeadIv' and method 'onClick'");
    target.authorHeadIv = Utils.castView(view, R.id.iv_author_head, "field 'authorHeadIv'", ImageView.class);
    authorHeadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'authorNameTv'", TextView.class);
    target.authorBriefTv = Utils.findRequiredViewAsType(source, R.id.tv_author_brief, "field 'authorBriefTv'", TextView.class);
    // This image gets a long-click listener instead of a click listener, and it is not debounced.
    view = Utils.findRequiredView(source, R.id.iv_zan_pic, "field 'zanPicIv' and method 'onLongClick'");
    target.zanPicIv = Utils.castView(view, R.id.iv_zan_pic, "field 'zanPicIv'", ImageView.class);
    zanPicIvView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The boolean from the activity's onLongClick is returned as-is. It decides whether the
        // long press counts as consumed.
        return target.onLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_article_column, "field 'columnLl' and method 'onClick'");
    target.columnLl = Utils.castView(view, R.id.ll_article_column, "field 'columnLl'", LinearLayout.class);
    columnLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field type is the com.tencent.smtt WebView and not the platform one. The layout must
    // declare that class, or the type check fails here.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'mWebView'", WebView.class);
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.pb_webview, "field 'webProgress'", ProgressBar.class);
    target.fileDividerLl = Utils.findRequiredViewAsType(source, R.id.ll_file_divider, "field 'fileDividerLl'", LinearLayout.class);
    target.nativeLl = Utils.findRequiredViewAsType(source, R.id.ll_native, "field 'nativeLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'topIv' and method 'onClick'");
    target.topIv = Utils.castView(view, R.id.iv_top, "field 'topIv'", ImageView.class);
    topIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, with no activity field, so the description names just the
    // method. The view is reachable only through askIvView.
    view = Utils.findRequiredView(source, R.id.iv_ask, "method 'onClick'");
    askIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    moreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_comment, "method 'onClick'");
    moreCommentTvView = view;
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
    ArticleDetailActivity target = this.target;
    // Calling unbind a second time throws instead of failing with a null pointer somewhere below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call takes the exception path above.
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object itself
    // is still referenced.
    target.articleIv = null;
    target.attachmentRv = null;
    target.adsIv = null;
    target.adsRl = null;
    target.topLl = null;
    target.topRv = null;
    target.commentLl = null;
    target.commentRv = null;
    target.replyLl = null;
    target.followTv = null;
    target.payLl = null;
    target.authorLl = null;
    target.inputEt = null;
    target.commentCountTv = null;
    target.zanIv = null;
    target.columnIv = null;
    target.columnNameTv = null;
    target.columnCountTv = null;
    target.columnFollowTv = null;
    target.authorHeadIv = null;
    target.authorNameTv = null;
    target.authorBriefTv = null;
    target.zanPicIv = null;
    target.columnLl = null;
    target.mWebView = null;
    target.webProgress = null;
    target.fileDividerLl = null;
    target.nativeLl = null;
    target.scrollView = null;
    target.topIv = null;

    // Listeners are removed from the retained views and each reference is nulled, so the listeners
    // no longer hold the activity.
    adsRlView.setOnClickListener(null);
    adsRlView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    zanIvView.setOnClickListener(null);
    zanIvView = null;
    columnFollowTvView.setOnClickListener(null);
    columnFollowTvView = null;
    authorHeadIvView.setOnClickListener(null);
    authorHeadIvView = null;
    // Cleared with setOnLongClickListener, which matches how this view's listener was attached.
    zanPicIvView.setOnLongClickListener(null);
    zanPicIvView = null;
    columnLlView.setOnClickListener(null);
    columnLlView = null;
    topIvView.setOnClickListener(null);
    topIvView = null;
    askIvView.setOnClickListener(null);
    askIvView = null;
    moreIvView.setOnClickListener(null);
    moreIvView = null;
    moreCommentTvView.setOnClickListener(null);
    moreCommentTvView = null;
  }
}
