// Stand-in for the GDT ad SDK: a placeholder reward video: load, cached; show, expose, complete, reward, close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * After Placeholder.DURATION_MS the video completes, rewards and dismisses itself, firing
 * onADClose; in the SDK these follow real playback and the user closing the ad.
 */
public class RewardVideoAD {
    /** A loaded ad may be shown for 30 minutes. */
    static final long VALID_MS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        Dialog dialog = Placeholder.dialog((Activity) context, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        Placeholder.later(() -> {
            listener.onVideoComplete();
            Map<String, Object> map = new HashMap<>();
            map.put("transId", posId + "-" + expireTimestamp);
            listener.onReward(map);
            dialog.dismiss();
        });
    }
}
