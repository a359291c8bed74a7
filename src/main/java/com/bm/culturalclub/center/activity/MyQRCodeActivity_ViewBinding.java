/*
 * Binds MyQRCodeActivity's name, avatar, VIP, description and QR code views from the given root,
 * and clears them in unbind. No click listeners are bound here, because the share icon is wired in
 * code. Each lookup fails at bind time if its id is missing or has the wrong view type.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'nameTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_qr_desc, "field 'descTv'", TextView.class);
    target.codeIv = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'codeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // Calling unbind a second time fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.headIv = null;
    target.vipIv = null;
    target.descTv = null;
    target.codeIv = null;
  }
}
