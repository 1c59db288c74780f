/*
 * URL helpers: UTF-8 percent-decoding that falls back to its input, and a stable file name derived
 * from a URL.
 */
package com.library.common.utils;

import java.net.URLDecoder;
import java.security.MessageDigest;

public class UrlUtils {
    public static String decode(String text) {
        try {
            // On a malformed escape or any other failure, the text comes back unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** A file name for the URL: the hex MD5 of it. */
    public static String toFileName(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits, so the name is 32 characters;
                // DownloadTask uses it for both the APK and the temp file.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Falls back to the decimal hashCode if the digest cannot be computed.
            return String.valueOf(url.hashCode());
        }
    }
}
