/*
 * Wires ActivityFinishActivity's bannerIv field and its tv_exit click handler to views in the
 * layout, and removes both in unbind. The one-argument constructor searches the activity's decor
 * view; the two-argument one searches the given root. Each required lookup fails at once if its id
 * is missing. The exit click goes through a debouncing listener, so a quick second tap is dropped
 * before it reaches onClick.
 */
package com.bm.culturalclub.activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ActivityFinishActivity_ViewBinding implements Unbinder {

    private ActivityFinishActivity target;
    private View viewId;

    @UiThread
    public ActivityFinishActivity_ViewBinding(ActivityFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFinishActivity_ViewBinding(final ActivityFinishActivity target, View source) {
        this.target = target;

        target.bannerIv = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'bannerIv'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
        // The exit view is kept so that unbind can detach its listener.
        viewId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityFinishActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing
        // bindings twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bannerIv = null;
        viewId.setOnClickListener(null);
        viewId = null;
    }
}
