package lib.ad.core.listener.splash;

/** The same listener as {@link ad.sdk.core.adapter.splash.SplashAdListener}. */
public class SplashAdListener extends ad.sdk.core.adapter.splash.SplashAdListener {
}
