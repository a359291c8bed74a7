/*
 * Binds CheckEmailActivity's email text view and forwards clicks on the confirm button to its
 * onClick, while unbind clears both. The activity keeps no field for the button, so the button is
 * stored here only to let unbind detach its listener. The one-argument constructor uses the
 * window's decor view as the search root.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class CheckEmailActivity_ViewBinding implements Unbinder {
    private CheckEmailActivity target;

    private View view2131296974;

    @UiThread
    public CheckEmailActivity_ViewBinding(CheckEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckEmailActivity_ViewBinding(final CheckEmailActivity target, View source) {
        this.target = target;

        View view;
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'emailTv'", TextView.class);
        // The view is looked up for its click handler alone, and the description names the method
        // in the error raised if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view2131296974 = view;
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
        CheckEmailActivity target = this.target;
        // A second unbind fails here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailTv = null;

        view2131296974.setOnClickListener(null);
        view2131296974 = null;
    }
}
