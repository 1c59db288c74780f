package app.ads;

/**
 * Static settings shared by every ad class. appId is read on each load(), so it must be set before
 * any ad loads.
 */
public class AdConfig {
    public static String appId;
    public static String posId;
}
