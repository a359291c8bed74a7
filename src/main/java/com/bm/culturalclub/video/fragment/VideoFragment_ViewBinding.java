/*
 * Binds VideoFragment's videoRv and refreshLayout from a root view and nulls them on unbind. A
 * lookup throws if an id is missing or the view has the wrong type, and unbind throws on a second
 * call because target is cleared on the first.
 */
package com.bm.culturalclub.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.videoRv = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'videoRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment must not use either field, since both are null.
    target.videoRv = null;
    target.refreshLayout = null;
  }
}
