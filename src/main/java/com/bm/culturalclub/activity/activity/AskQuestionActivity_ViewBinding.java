package com.bm.culturalclub.activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {

    private AskQuestionActivity target;

    @UiThread
    public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskQuestionActivity_ViewBinding(AskQuestionActivity target, View source) {
        this.target = target;

         target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_sign, "field 'mWebView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AskQuestionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;

    }
}
