package com.android.weishow.video.base;

import com.android.reward.base.BaseFragment;
import com.dueeeke.videoplayer.player.VideoView;

import lib.base.core.play.Playable;

/**
 * A page that plays videos with one player, videoView: paused when its tab is left, resumed when it shows again.
 */
public abstract class BaseVideoFragment<T extends VideoView> extends BaseFragment implements Playable {

    public T videoView;

    public void onVisible() {
        if (videoView != null && videoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }
}
