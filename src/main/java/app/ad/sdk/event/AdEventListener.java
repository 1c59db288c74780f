package app.ad.sdk.event;

/** The same listener as {@link lib.ad.sdk.config.AdEventListener}. */
public interface AdEventListener extends lib.ad.sdk.config.AdEventListener {
}
