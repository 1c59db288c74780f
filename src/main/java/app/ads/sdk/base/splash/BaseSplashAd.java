package app.ads.sdk.base.splash;

/** The same base as {@link ad.sdk.core.adapter.splash.BaseSplashAd}, which the loaders drive. */
public abstract class BaseSplashAd extends ad.sdk.core.adapter.splash.BaseSplashAd {
}
