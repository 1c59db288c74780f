package app.ads.sdk.base.banner;

/** The same base as {@link ad.sdk.core.adapter.nativead.BaseBannerAd}, which the loaders drive. */
public abstract class BaseBannerAd extends ad.sdk.core.adapter.nativead.BaseBannerAd {
}
