package disk.cache;

import android.text.TextUtils;

import lib.cache.core.KeyUtils;

/**
 * Generates a key preserving a possible extension.
 * It allows you to use the resulting key to save files to disk.
 */
public class ExtensionKeyGenerator implements KeyGenerator {

    @Override
    public String generate(String string) {
        String extension = getExtension(string);
        String key = KeyUtils.computeKey(string);
        return !TextUtils.isEmpty(extension) ? key + "." + extension : key;
    }

    public final String getExtension(String string) {

        String extension = "";

        int dot = string.lastIndexOf('.');
        int separator = string.lastIndexOf('/');

        // Only a dot in the last path segment counts, and only if at most 4 characters follow it.
        // For example, "a/b.jpeg" gives "jpeg", but "a.html5" gives no extension.
        if (dot != -1 && dot > separator && dot + 2 + 4 > string.length()) {
            extension = string.substring(dot + 1, string.length());
        }

        return extension;
    }
}
