// Stand-in for the dueeeke video player's VideoView (com.dueeeke.videoplayer): keeps the URL and the play state and
// tells its state listeners and controller; it decodes and draws nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private String url;
    private boolean looping;
    private int screenScaleType;
    private int playState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            addView(controller);
        }
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public void start() {
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        // Preparing and prepared are both reported at once, inside this call; the library prepares
        // the media asynchronously and reports STATE_PREPARED later.
        if (playState == STATE_IDLE || playState == STATE_ERROR) {
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
        }
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void release() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
        if (controller != null) {
            controller.removeAllPrivateComponents();
        }
    }

    /**
     * onPlayerStateChanged is never called here, as there is no fullscreen or tiny-window mode;
     * the library calls it when the screen mode changes.
     */
    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
