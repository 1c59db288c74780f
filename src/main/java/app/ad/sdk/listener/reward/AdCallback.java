package app.ad.sdk.listener.reward;

/** The same listener as {@link ad.sdk.core.adapter.reward.RewardAdListener}. */
public class AdCallback extends ad.sdk.core.adapter.reward.RewardAdListener {
}
