package ad.sdk.core.adapter.nativead;

/** A screen's listener of a native ad: the same events as {@link BannerAdListener}. */
public class NativeAdHandler extends BannerAdListener {
}
