package com.library.sdk.basead.util;

public class AdUtils {
    /** The exposure description sent with the show report: where the ad sat and the request it came from. */
    public static String buildDescription(int x, int y, String uuid) {
        return x + "," + y + "," + uuid;
    }
}
