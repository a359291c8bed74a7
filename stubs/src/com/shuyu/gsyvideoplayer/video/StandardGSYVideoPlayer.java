// Stand-in for GSYVideoPlayer (not served): the standard player. All of the plain VideoView player
// is in GSYVideoPlayer; this is the class app players extend and layouts name.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Adds nothing in this stub, unlike the library's, which adds dialogs.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
