/*
 * Binds ActivityTestActivity's testRv field to the rv_test RecyclerView, found either in the
 * activity's decor view or in a given root, and clears the field in unbind. No click listeners are
 * attached, so unbind only nulls the field. A second unbind throws IllegalStateException because
 * target was cleared the first time.
 */
package com.bm.culturalclub.activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ActivityTestActivity_ViewBinding implements Unbinder {

    private ActivityTestActivity target;

    @UiThread
    public ActivityTestActivity_ViewBinding(ActivityTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityTestActivity_ViewBinding(ActivityTestActivity target, View source) {
        this.target = target;

        target.testRv = Utils.findRequiredViewAsType(source, R.id.rv_test, "field 'testRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.testRv = null;
    }
}
