/*
 * Binds the message list's RecyclerView into MessageListActivity.msgRv from the given view, by
 * default the activity's decor view, and clears it on unbind.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;


public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;

        // The lookup throws, naming msgRv, if the layout has no view with this id or that view is
        // not a RecyclerView.
        target.msgRv = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'msgRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        // Throws on a repeated unbind, since the first call nulls target before clearing msgRv.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgRv = null;
    }
}
