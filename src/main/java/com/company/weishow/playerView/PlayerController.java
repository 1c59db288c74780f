/*
 * Builds a NiceVideoPlayer controller that stacks a cover image, a title and a gray ad panel over
 * the video. start plays the stored clarity at sourceIndex. resume restarts only when a URL is set
 * and no ad panel is showing. onPlayStateChanged maps the player's states to the listener and
 * treats a pause at or past the set length as completion. The stored length also caps the played
 * time reported in seconds.
 */
package com.company.weishow.playerView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.nativevideo.BaiduVideoResponse;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.Clarity;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's player controls: the cover until playback starts, the title, and a pause ad over the video
 * (the loaded Baidu video ads) until finishAd. Tells its PlayerListener of play, pause and completion.
 */
public class PlayerController extends NiceVideoPlayerController {

    public interface PlayerListener {
        void onPause();

        void onPlay();

        void onComplete();

        void onStop();
    }

    private final ImageView coverView;
    private final TextView titleView;
    private final TextView adView;
    private PlayerListener listener;
    /**
     * Starts empty, so start does nothing until setSources supplies the URLs.
     */
    private List<Clarity> sources = new ArrayList<>();
    private int sourceIndex;
    /**
     * Length in ms. A value of 0 means unknown and turns off both the cap and the completion
     * check.
     */
    private long length;
    /**
     * Only its emptiness is read, to decide whether showAd makes the panel visible.
     */
    private List<BaiduVideoResponse> videoAds = new ArrayList<>();

    public PlayerController(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adView = new TextView(context);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setVisibility(View.GONE);
        // Added last, so it draws above the cover and title and fills the controller.
        addView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The video's length in ms. */
    public void setLenght(long length) {
        this.length = length;
    }

    /**
     * index is not range-checked here, and start skips playback when it is past the end of the
     * list.
     */
    public void setSources(List<Clarity> sources, int index) {
        this.sources = sources;
        this.sourceIndex = index;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void setVideoAds(List<BaiduVideoResponse> videoAds) {
        this.videoAds = videoAds;
    }

    public void start() {
        if (mNiceVideoPlayer != null && sourceIndex < sources.size()) {
            // Each start sets the URL again from the selected source before playing.
            mNiceVideoPlayer.setUp(sources.get(sourceIndex).videoUrl);
            mNiceVideoPlayer.start();
        }
    }

    public void pause() {
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.pause();
        }
    }

    public void resume() {
        // A null URL means start never set one, and a visible ad panel keeps the video paused
        // until finishAd.
        if (mNiceVideoPlayer != null && mNiceVideoPlayer.getUrl() != null && adView.getVisibility() != View.VISIBLE) {
            mNiceVideoPlayer.start();
        }
    }

    public void release() {
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.release();
        }
    }

    /** Seconds played, at most the video's length. */
    public long getCurrentPlayLength() {
        if (mNiceVideoPlayer == null) {
            return 0;
        }
        long played = mNiceVideoPlayer.getCurrentPosition();
        // Example: position 95500 ms with length 90000 gives min 90000, so 90 seconds. With length
        // 0 it gives 95.
        return (length > 0 ? Math.min(played, length) : played) / 1000;
    }

    /** Shows the first loaded ad over the paused video. */
    public void showAd() {
        // With no ads the panel stays hidden, so resume is not blocked.
        if (!videoAds.isEmpty()) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void finishAd() {
        adView.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Without a listener the cover is not hidden either, because the whole method returns
        // early.
        if (listener == null) {
            return;
        }
        // States other than playing and paused reach no listener method, so onStop is never called
        // from here.
        if (playState == NiceVideoPlayer.STATE_PLAYING) {
            coverView.setVisibility(View.GONE);
            listener.onPlay();
        } else if (playState == NiceVideoPlayer.STATE_PAUSED) {
            // Example: a pause at position 90000 with length 90000 counts as completion. With
            // length 0 every pause goes to onPause.
            if (length > 0 && mNiceVideoPlayer.getCurrentPosition() >= length) {
                listener.onComplete();
            } else {
                listener.onPause();
            }
        }
    }
}
