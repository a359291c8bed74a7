/*
 * Binds MyWebViewActivity's mWebView and webProgress fields to the views R.id.wv and
 * R.id.pb_webview, and clears them again in unbind. The one-argument constructor searches the
 * window's decor view. ButterKnife's findRequiredViewAsType throws when a view is missing or has
 * the wrong type. A second unbind throws, because target is already null by then.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class MyWebViewActivity_ViewBinding implements Unbinder {
  private MyWebViewActivity target;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.pb_webview, "field 'webProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.webProgress = null;
  }
}
