/*
 * Binds VideoDetailActivity's view fields to views found under a root view, and routes clicks from
 * three views to the activity's onClick; unbind undoes both. The constructor looks up each view by
 * id and casts it to the field's type. A missing id or a wrong type throws there, and the quoted
 * field text is used in the message. Three of the views are also held in this class's own fields
 * so unbind can remove their listeners. unbind may run once; a second call throws.
 */
package com.bm.culturalclub.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.widget.video.LandLayoutVideo;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, and that null marks the
   * binding as cleared.
   */
  private VideoDetailActivity target;

  /**
   * This view and the next two are kept only so unbind can detach the click listeners set on them.
   */
  private View view7f090116;

  private View view7f0902c3;

  private View view7f0900f2;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's window. The content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'videoRl'", RelativeLayout.class);
    target.topRv = Utils.findRequiredViewAsType(source, R.id.rv_top_10, "field 'topRv'", RecyclerView.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.rv_all_comment, "field 'commentRv'", RecyclerView.class);
    target.replyLl = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'replyLl'", LinearLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'inputEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.zanTv = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'zanTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.readTv = Utils.findRequiredViewAsType(source, R.id.tv_read_no, "field 'readTv'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'commentCountTv'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.ll_top_10, "field 'topLl'", LinearLayout.class);
    // The like icon is both a field and a click target. It is found untyped, cast for the field,
    // and kept raw so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'zanIv' and method 'onClick'");
    target.zanIv = Utils.castView(view, R.id.iv_zan, "field 'zanIv'", ImageView.class);
    view7f090116 = view;
    // The debouncing listener ignores rapid repeated clicks. All three targets call the same
    // target.onClick, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.allCommentLl = Utils.findRequiredViewAsType(source, R.id.ll_all_comment, "field 'allCommentLl'", LinearLayout.class);
    // This view is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_more_comment, "method 'onClick'");
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    view7f0900f2 = view;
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
    // The local copy lets the activity's fields be cleared after this.target has been nulled.
    VideoDetailActivity target = this.target;
    // A repeated unbind fails loudly instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRl = null;
    target.topRv = null;
    target.commentRv = null;
    target.replyLl = null;
    target.inputEt = null;
    target.titleTv = null;
    target.descTv = null;
    target.zanTv = null;
    target.timeTv = null;
    target.readTv = null;
    target.commentCountTv = null;
    target.topLl = null;
    target.zanIv = null;
    target.detailPlayer = null;
    target.allCommentLl = null;

    // The listeners are removed before the references are dropped, so these views stop holding the
    // anonymous listeners, which reference the activity.
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
  }
}
