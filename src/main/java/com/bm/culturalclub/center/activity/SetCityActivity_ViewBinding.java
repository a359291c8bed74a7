/*
 * Binds SetCityActivity's IndexableLayout and search EditText fields to their views and routes
 * clicks on the left button to its onClick; unbind reverses all of this. Built with only the
 * activity, it binds against the activity window's decor view.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class SetCityActivity_ViewBinding implements Unbinder {
  private SetCityActivity target;

  private View ibLeftView;

  @UiThread
  public SetCityActivity_ViewBinding(SetCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCityActivity_ViewBinding(final SetCityActivity target, View source) {
    this.target = target;

    View view;
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    // Required lookups throw if the id is missing from the layout, and the click listener drops
    // rapid repeated taps before calling onClick.
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
    ibLeftView = view;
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
    SetCityActivity target = this.target;
    // A second unbind is an error, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableLayout = null;
    target.searchEt = null;

    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
  }
}
