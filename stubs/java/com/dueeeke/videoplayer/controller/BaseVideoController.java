// Stand-in for DKPlayer (not served here): the control layer a VideoView shows over the picture;
// it is told the player's state and may pause or resume the VideoView it is attached to.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {

    protected VideoView videoView;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    /** One of the VideoView.STATE_* values. */
    public abstract void onPlayStateChanged(int playState);
}
