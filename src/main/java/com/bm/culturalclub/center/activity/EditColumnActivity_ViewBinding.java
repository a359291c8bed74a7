/*
 * Connects EditColumnActivity to its layout: it finds the required list view, assigns it to the
 * activity's field, and sends debounced clicks on the add-article row to the activity's onClick.
 * unbind undoes both steps and may run only once.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class EditColumnActivity_ViewBinding implements Unbinder {

    private EditColumnActivity target;

    private View llAddArticleView;

    @UiThread
    public EditColumnActivity_ViewBinding(EditColumnActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditColumnActivity_ViewBinding(final EditColumnActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_column, "field 'swipeRecyclerView'", SwipeMenuRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_article, "method 'onClick'");
        llAddArticleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditColumnActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeRecyclerView = null;

        // Clearing the listener drops the row's reference to the activity.
        llAddArticleView.setOnClickListener(null);
        llAddArticleView = null;
    }
}
