/*
 * Turns any string into a 32-character lowercase hex MD5 of its UTF-8 bytes, which can be used as
 * a file name.
 */
package lib.cache.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyUtils {

    /**
     * The MD5 of the string in lower-case hex: always a valid file name.
     */
    public static String computeKey(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits; a negative byte such as -1
                // prints as ff.
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
