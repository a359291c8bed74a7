/*
 * Connects the message detail screen's title, time, image and content views to fields of a
 * MessageDetailsActivity, and clears them again. The one-argument constructor looks the views up
 * in the activity's window decor view, and unbind nulls each field and may run only once per
 * binding.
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


public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity target;

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivXitong = Utils.findRequiredViewAsType(source, R.id.iv_xitong, "field 'ivXitong'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // A second unbind call fails here because the first call set target to null; target is
        // cleared before the fields, which marks this binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.ivXitong = null;
        target.tvContent = null;
    }
}
