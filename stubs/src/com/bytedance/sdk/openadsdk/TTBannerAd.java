// Stand-in for the toutiao (Pangle) ad SDK: a placeholder banner.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {
    private final View view;

    TTBannerAd(Context context) {
        view = Placeholder.view(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        // Fires onAdShow right away and never onAdClicked, unlike the SDK.
        Placeholder.post(() -> listener.onAdShow(view, 0));
    }
}
