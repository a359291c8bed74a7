/*
 * Binds SignActivity's web view, progress bar and sign button, and routes clicks on the button
 * through a debouncing listener to the activity's onClick(View). unbind() reverses all of it and
 * may run only once; a second call throws.
 */
package com.bm.culturalclub.activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class SignActivity_ViewBinding implements Unbinder {

    private SignActivity target;

    /**
     * Held only so unbind() can clear the sign button's listener.
     */
    private View tvSignView;

    /**
     * Searches the decor view, so the activity's content view must already be set.
     */
    @UiThread
    public SignActivity_ViewBinding(SignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

         target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_sign, "field 'mWebView'", WebView.class);
        target.webProgress = Utils.findRequiredViewAsType(source, R.id.pb_webview, "field 'webProgress'", ProgressBar.class);
        // The sign button is looked up once, cast into signTv and given the listener, so the field
        // and the click target are the same view.
        View view = Utils.findRequiredView(source, R.id.tv_sign, "field 'signTv' and method 'onClick'");
        target.signTv = Utils.castView(view, R.id.tv_sign, "field 'signTv'", TextView.class);
        tvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SignActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.webProgress = null;
        target.signTv = null;

        tvSignView.setOnClickListener(null);
        tvSignView = null;
    }
}
