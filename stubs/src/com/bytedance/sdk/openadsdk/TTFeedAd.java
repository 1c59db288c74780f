// Stand-in for the toutiao (Pangle) ad SDK: a placeholder feed ad (title "Ad", no images).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd {
    private final View view;

    TTFeedAd(Context context) {
        view = Placeholder.view(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdCreativeClick(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    public String getTitle() { return "Ad"; }
    public String getDescription() { return "Ad"; }
    public TTImage getIcon() { return new TTImage(); }
    public List<TTImage> getImageList() { return new ArrayList<>(); }
    /** 3: a large image. */
    public int getImageMode() { return 3; }
    /** 3: opens a page (4 would be an app download). */
    public int getInteractionType() { return 3; }

    public View getAdView(boolean autoPlay, boolean mute) {
        return view;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        Placeholder.post(() -> listener.onAdShow(this));
    }
}
