package app.ads.sdk.base.feed;

/** The same base as {@link lib.ad.sdk.api.feed.BaseFeedAd}, which the loaders drive. */
public abstract class BaseFeedAd extends lib.ad.sdk.api.feed.BaseFeedAd {
}
