/*
 * Connects VideoMoreDialog's collect icon and click handler to its layout. The constructor finds
 * iv_collect and seven clickable views under the given root. Each clickable view is kept in a
 * field, and its clicks pass through a debouncing listener to target.onClick. unbind clears the
 * icon field, removes every listener and drops each stored view. It works once, and a second call
 * throws IllegalStateException.
 */
package com.bm.culturalclub.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class VideoMoreDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null means the bindings are already cleared.
     */
    private VideoMoreDialog target;

    /**
     * These fields hold the clickable views so unbind can remove their listeners later.
     */
    private View view2131296897;
    private View view2131296605;
    private View view2131296606;
    private View view2131296636;
    private View view2131296637;
    private View view2131296638;
    private View view2131296639;

    @UiThread
    public VideoMoreDialog_ViewBinding(final VideoMoreDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout has no iv_collect or it is not an ImageView.
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'collectIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view2131296897 = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_opt2, "method 'onClick'");
        view2131296605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_opt3, "method 'onClick'");
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four share rows are wired the same way and reach the same target.onClick switch.
        view = Utils.findRequiredView(source, R.id.ll_share1, "method 'onClick'");
        view2131296636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share2, "method 'onClick'");
        view2131296637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share3, "method 'onClick'");
        view2131296638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share4, "method 'onClick'");
        view2131296639 = view;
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
        VideoMoreDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind throw instead of failing on
        // the nulled views.
        this.target = null;


        target.collectIv = null;
        // Removing each listener drops its reference to the dialog, so the stored views no longer
        // keep it alive.
        view2131296897.setOnClickListener(null);
        view2131296897 = null;
        view2131296605.setOnClickListener(null);
        view2131296605 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;

    }
}
