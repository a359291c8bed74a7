/*
 * Connects ChoosePictureFragment's album, take and cancel views to its onClick handler, in the
 * form of a Butter Knife binding class. The constructor finds each view in the source layout,
 * keeps it in a field and attaches a debouncing listener that forwards the click to
 * target.onClick. unbind undoes all of this and may run only once per binding.
 */
package com.bm.culturalclub.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ChoosePictureFragment_ViewBinding implements Unbinder {
  private ChoosePictureFragment target;

  private View tvAlbum;
  private View tvTake;
  private View tvCancel;
  @UiThread
  public ChoosePictureFragment_ViewBinding(final ChoosePictureFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onClick'");
    tvAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onClick'");
    tvTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the reference to the fragment that the anonymous listener
    // holds.
    tvAlbum.setOnClickListener(null);
    tvAlbum = null;
    tvTake.setOnClickListener(null);
    tvTake = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
