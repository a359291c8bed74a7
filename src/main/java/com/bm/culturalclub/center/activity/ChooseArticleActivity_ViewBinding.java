/*
 * Binds ChooseArticleActivity's article list, count text and selection text and forwards clicks on
 * the commit button to its onClick. unbind nulls those fields and detaches the listener. The
 * one-argument constructor uses the window's decor view as the search root, so the layout must
 * already be set. The commit button is stored here only because the activity holds no field for it
 * and unbind must still reach it.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ChooseArticleActivity_ViewBinding implements Unbinder {
    private ChooseArticleActivity target;

    private View view2131296913;

    @UiThread
    public ChooseArticleActivity_ViewBinding(ChooseArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseArticleActivity_ViewBinding(final ChooseArticleActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is absent or has another type, naming the field
        // in the message.
        target.articleRv = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'articleRv'", RecyclerView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'selectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        view2131296913 = view;
        // Repeated taps within one frame are ignored, so a double tap cannot submit the selection
        // twice.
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
        ChooseArticleActivity target = this.target;
        // Nulling target before clearing the fields makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleRv = null;
        target.countTv = null;
        target.selectTv = null;

        // Detaching the listener releases the anonymous class that references the activity.
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
    }
}
