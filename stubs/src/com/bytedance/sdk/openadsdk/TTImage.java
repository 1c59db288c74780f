// Stand-in for the toutiao (Pangle) ad SDK: an image of a feed ad (the placeholder has none).
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public String getImageUrl() {
        return "";
    }

    public boolean isValid() {
        return false;
    }
}
