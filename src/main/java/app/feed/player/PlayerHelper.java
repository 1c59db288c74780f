package app.feed.player;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.dueeeke.videoplayer.player.VideoView;

public class PlayerHelper {

    /**
     * Takes the shared player out of the page that holds it, so it can be added to another page.
     */
    public static void removeFromParent(VideoView videoView) {
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }
}
