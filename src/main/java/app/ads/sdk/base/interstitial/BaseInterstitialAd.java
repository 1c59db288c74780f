package app.ads.sdk.base.interstitial;

/** The same base as {@link lib.ad.sdk.api.interstitial.BaseInterstitialAd}, which the loaders drive. */
public abstract class BaseInterstitialAd extends lib.ad.sdk.api.interstitial.BaseInterstitialAd {
}
