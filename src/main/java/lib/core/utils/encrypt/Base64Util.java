package lib.core.utils.encrypt;

import android.util.Base64;

/**
 * Base64 text (standard alphabet, no line breaks) for the encrypted request parts.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
