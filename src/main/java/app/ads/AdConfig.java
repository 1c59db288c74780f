package app.ads;

/**
 * Static settings shared by every ad class. gdtAppId is read on each load(), so it must be set before
 * any ad loads.
 */
public class AdConfig {
    public static String gdtAppId;
    public static String toutiaoAppId;
}
