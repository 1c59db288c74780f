// Stand-in for the toutiao (Pangle) ad SDK: an ad request slot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth, expressHeight;
    int rewardAmount;
    String rewardName;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        /**
         * setSupportDeepLink, setImageAcceptedSize, setUserID, setOrientation and setMediaExtra
         * drop their arguments here, while the SDK's AdSlot keeps them.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public AdSlot build() { return slot; }
    }
}
