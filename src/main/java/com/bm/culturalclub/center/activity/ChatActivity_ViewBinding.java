/*
 * Connects ChatActivity's annotated fields to the views of its layout and routes clicks on the
 * send, voice and appreciation buttons to its onClick. unbind reverses this. The one-argument
 * constructor searches the activity's decor view, so the content view must already be set. The
 * three stored views exist only so unbind can detach their listeners.
 */
package com.bm.culturalclub.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.culturalclub.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    private View view2131296517;
    private View view2131296530;
    private View view2131296534;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field in the message.
        target.chatRv = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'chatRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'sendIv' and method 'onClick'");
        target.sendIv = Utils.castView(view, R.id.iv_send, "field 'sendIv'", ImageView.class);
        view2131296517 = view;
        // DebouncingOnClickListener ignores a click that follows another within the same frame, so
        // a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceIv' and method 'onClick'");
        target.voiceIv = Utils.castView(view, R.id.iv_voice, "field 'voiceIv'", ImageView.class);
        view2131296530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zan, "field 'payIv' and method 'onClick'");
        target.payIv = Utils.castView(view, R.id.iv_zan, "field 'payIv'", ImageView.class);
        view2131296534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.inputEt = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'inputEt'", EditText.class);
        target.inputLl = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'inputLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of working on stale
        // references.
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatRv = null;
        target.sendIv = null;
        target.voiceIv = null;
        target.payIv = null;
        target.inputEt = null;
        target.inputLl = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        view2131296517.setOnClickListener(null);
        view2131296517 = null;
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
    }
}
