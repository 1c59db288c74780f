// Stand-in for the GDT ad SDK: loads placeholder native ad data; an empty position id gets onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Always returns max(1, count) identical placeholders and never calls onADStatusChanged or
 * onADError; the SDK may return fewer.
 */
public class NativeAD {
    private final String posId;
    private final NativeAdListener listener;

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        Placeholder.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeADDataRef());
            listener.onADLoaded(ads);
        });
    }
}
