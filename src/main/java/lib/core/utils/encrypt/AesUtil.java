/*
 * Encrypts and decrypts UTF-8 text with AES under a key built from a string, and carries the
 * cipher bytes as Base64 text. Any failure in either direction comes out as an
 * IllegalStateException.
 */
package lib.core.utils.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a text key: the key's UTF-8 bytes, zero-padded or cut to 16 bytes.
 * The cipher text travels as Base64.
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            // PKCS5 pads to whole 16-byte blocks: 5 bytes of text give 16 cipher bytes, which are
            // 24 Base64 characters, while 16 bytes of text give 32 cipher bytes.
            return Base64Util.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64Util.decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // Key "abc" becomes its 3 bytes followed by 13 zero bytes; bytes past the 16th are
        // dropped, so longer keys that share their first 16 bytes act the same.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
