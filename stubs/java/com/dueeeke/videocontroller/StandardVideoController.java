// Stand-in for DKPlayer's standard controller (not served here): shows the title and the play
// state over the video; a tap on the state pauses or resumes.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends BaseVideoController {

    private TextView title;
    private TextView state;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the title bar and the play/pause control (there is no progress bar, live or not). */
    public void addDefaultControlComponent(String titleText, boolean isLive) {
        // isLive is ignored in this stub, whereas in DKPlayer it chooses a live control view over
        // the on-demand one, and the library also adds prepare, complete and error views.
        title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 16, 24, 16);
        title.setText(titleText);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        state = new TextView(getContext());
        state.setTextColor(Color.WHITE);
        state.setTextSize(18);
        state.setGravity(Gravity.CENTER);
        state.setOnClickListener(v -> {
            if (videoView == null) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        });
        addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (state == null) {
            return;
        }
        switch (playState) {
            case VideoView.STATE_PREPARING:
                state.setText("加載中...");
                break;
            case VideoView.STATE_PLAYING:
                state.setText("❚❚");
                break;
            case VideoView.STATE_PAUSED:
                state.setText("▶");
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                state.setText("重新播放");
                break;
            case VideoView.STATE_ERROR:
                state.setText("播放失敗");
                break;
            default:
                state.setText("");
                break;
        }
    }
}
