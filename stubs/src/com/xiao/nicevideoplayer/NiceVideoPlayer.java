// Stand-in for the NiceVideoPlayer library's player view (com.xiao.nicevideoplayer): a plain renderer stand-in that
// keeps the play state and the play clock of the URL it is given and draws nothing of the video.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * start goes straight to playing with no preparing states, nothing is decoded, and
 * getCurrentPosition counts elapsed uptime with no end, unlike the library, which prepares and
 * plays the media.
 */
public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private NiceVideoPlayerController controller;
    private String url;
    private int state = STATE_IDLE;
    private long playedMs;
    private long resumedAt;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(NiceVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void start() {
        if (url == null || state == STATE_PLAYING) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        resumedAt = SystemClock.uptimeMillis();
        setState(STATE_PLAYING);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            playedMs += SystemClock.uptimeMillis() - resumedAt;
            setState(STATE_PAUSED);
        }
    }

    public void release() {
        pause();
        playedMs = 0;
        setState(STATE_IDLE);
    }

    public long getCurrentPosition() {
        return playedMs + (state == STATE_PLAYING ? SystemClock.uptimeMillis() - resumedAt : 0);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
