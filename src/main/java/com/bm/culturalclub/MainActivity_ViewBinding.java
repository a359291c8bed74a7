/*
 * Wires MainActivity's layout into the activity's fields and click handling. The constructor looks
 * up each view by id and stores the typed views on the activity. It gives every clickable view a
 * debouncing listener that forwards to the activity's single onClick(View), so that method must
 * tell the views apart by id. The clickable views are also kept in this object's own fields so
 * that unbind() can later detach their listeners and drop every reference, after which the binding
 * cannot be used again.
 */
package com.bm.culturalclub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.common.widget.BottomNavigatorView;
import com.bm.library.widgets.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener, as are the other ...View fields
   * below; the drawer rows and the message, search, exit, option and setting views are held here
   * and nowhere on the activity.
   */
  private View ivMainHeadView;

  private View ivLeftHeadView;

  private View llLeftDraftView;

  private View llLeftArticleView;

  private View llLeftColumnView;

  private View llLeftCollectionView;

  private View llLeftSubscribeView;

  private View llLeftAnswerView;

  private View llLeftDownloadView;

  private View llLeftCodeView;

  private View rlHomeMsgView;

  private View llHomeSearchView;

  private View llExitView;

  private View ivOptionView;

  private View llSettingView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or the first required lookup fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of the wrong class, raises an exception
   * whose message contains the quoted description, so the layout and the activity's fields must
   * stay in step.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up view until the view is copied into
    // its ...View field, and the next lookup then overwrites it.
    View view;
    target.bottomNavigatorView = Utils.findRequiredViewAsType(source, R.id.v_top_navigator, "field 'bottomNavigatorView'", BottomNavigatorView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // The head image is both a field and a click target, so it is found once as a plain View, cast
    // into mainHeadIv, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_main_head, "field 'mainHeadIv' and method 'onClick'");
    target.mainHeadIv = Utils.castView(view, R.id.iv_main_head, "field 'mainHeadIv'", ImageView.class);
    ivMainHeadView = view;
    // The debouncing listener drops a click that arrives before the main thread next runs its
    // queue, and that gate is shared by all such listeners, so two views tapped in the same frame
    // produce only one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_head, "field 'leftHeadIv' and method 'onClick'");
    target.leftHeadIv = Utils.castView(view, R.id.iv_left_head, "field 'leftHeadIv'", CircleImageView.class);
    ivLeftHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to exitTv the views are display-only: they are assigned to the activity but get no
    // listener, so they need no ...View field.
    target.leftNameTv = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'leftNameTv'", TextView.class);
    target.userStatusLl = Utils.findRequiredViewAsType(source, R.id.ll_status_user, "field 'userStatusLl'", LinearLayout.class);
    target.visitorStatusLl = Utils.findRequiredViewAsType(source, R.id.ll_status_visitor, "field 'visitorStatusLl'", LinearLayout.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'flagTv'", TextView.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'unreadTv'", TextView.class);
    target.draftCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_draft_count, "field 'draftCountTv'", TextView.class);
    target.articleCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_article_count, "field 'articleCountTv'", TextView.class);
    target.columnCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_column_count, "field 'columnCountTv'", TextView.class);
    target.collectionCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_collection_count, "field 'collectionCountTv'", TextView.class);
    target.subscribeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_subscribe_count, "field 'subscribeCountTv'", TextView.class);
    target.downloadCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_download_count, "field 'downloadCountTv'", TextView.class);
    target.answerCountTv = Utils.findRequiredViewAsType(source, R.id.tv_left_answer_count, "field 'answerCountTv'", TextView.class);
    target.exitTv = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'exitTv'", TextView.class);
    // The drawer rows from here on are click targets with no activity field, which is why the
    // description names only the method and only this object keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.ll_left_draft, "method 'onClick'");
    llLeftDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_article, "method 'onClick'");
    llLeftArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_column, "method 'onClick'");
    llLeftColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_collection, "method 'onClick'");
    llLeftCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_subscribe, "method 'onClick'");
    llLeftSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_answer, "method 'onClick'");
    llLeftAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_download, "method 'onClick'");
    llLeftDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_code, "method 'onClick'");
    llLeftCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message, search, exit, option and setting views follow the same pattern and all lead
    // into the same onClick.
    view = Utils.findRequiredView(source, R.id.rl_home_msg, "method 'onClick'");
    rlHomeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onClick'");
    llHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "method 'onClick'");
    llExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_option, "method 'onClick'");
    ivOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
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
    // Copies target into a local before clearing the field, so the writes below still have an
    // object; clearing it first makes a repeat call throw instead of touching the activity again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases the views even if the activity itself lives on;
    // any later use of them on the activity throws a NullPointerException.
    target.bottomNavigatorView = null;
    target.drawer = null;
    target.mainHeadIv = null;
    target.leftHeadIv = null;
    target.leftNameTv = null;
    target.userStatusLl = null;
    target.visitorStatusLl = null;
    target.vipIv = null;
    target.flagTv = null;
    target.unreadTv = null;
    target.draftCountTv = null;
    target.articleCountTv = null;
    target.columnCountTv = null;
    target.collectionCountTv = null;
    target.subscribeCountTv = null;
    target.downloadCountTv = null;
    target.answerCountTv = null;
    target.exitTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; the field is then nulled so this object holds no views either.
    ivMainHeadView.setOnClickListener(null);
    ivMainHeadView = null;
    ivLeftHeadView.setOnClickListener(null);
    ivLeftHeadView = null;
    llLeftDraftView.setOnClickListener(null);
    llLeftDraftView = null;
    llLeftArticleView.setOnClickListener(null);
    llLeftArticleView = null;
    llLeftColumnView.setOnClickListener(null);
    llLeftColumnView = null;
    llLeftCollectionView.setOnClickListener(null);
    llLeftCollectionView = null;
    llLeftSubscribeView.setOnClickListener(null);
    llLeftSubscribeView = null;
    llLeftAnswerView.setOnClickListener(null);
    llLeftAnswerView = null;
    llLeftDownloadView.setOnClickListener(null);
    llLeftDownloadView = null;
    llLeftCodeView.setOnClickListener(null);
    llLeftCodeView = null;
    rlHomeMsgView.setOnClickListener(null);
    rlHomeMsgView = null;
    llHomeSearchView.setOnClickListener(null);
    llHomeSearchView = null;
    llExitView.setOnClickListener(null);
    llExitView = null;
    ivOptionView.setOnClickListener(null);
    ivOptionView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
  }
}
