/*
 * Serves as an overlay control component for the feed player. The player hands it each change of
 * play state, and it hides the cover image while the video is playing or paused, showing it in
 * every other state.
 */
package com.android.weishow.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import alroto.younearme.videoshow.R;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * A feed page's overlay (cover, author, title, buttons): the cover shows until the video plays.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    public TikTokView(Context context) {
        super(context);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The cover is looked up on each change; if the overlay holds no iv_thumb view, the state
        // change is ignored.
        View thumb = findViewById(R.id.iv_thumb);
        if (thumb != null) {
            thumb.setVisibility(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                    ? View.GONE : View.VISIBLE);
        }
    }
}
