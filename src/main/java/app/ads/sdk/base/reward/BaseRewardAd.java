package app.ads.sdk.base.reward;

/** The same base as {@link ad.sdk.core.adapter.reward.BaseRewardAd}, which the loaders drive. */
public abstract class BaseRewardAd extends ad.sdk.core.adapter.reward.BaseRewardAd {
}
