// Stand-in for GSYVideoPlayer (not served): told when the full-screen lock button is pressed.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
