package lib.ad.sdk.api.interstitial;

/** A screen's interstitial listener: the same events as {@link InterstitialAdListener}. */
public class SimpleInterstitialAdListener extends InterstitialAdListener {
}
