/*
 * Builds and unpacks request payloads with hybrid encryption. buildParams makes a fresh
 * 16-character key, AES-encrypts the text with it, signs the MD5 of the ciphertext with a fixed
 * AES key and RSA-wraps the fresh key. deconstruct checks the sign, unwraps the key and decrypts
 * the payload. Only static state is shared: initialize stores the context that getAesKey receives.
 */
package com.android.reward.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.net.Servers;
import lib.core.utils.encrypt.AesUtil;
import lib.core.utils.encrypt.Base64Util;
import lib.core.utils.encrypt.RsaUtil;

import java.util.UUID;

public class ParamsBuilder {

    /**
     * Set by initialize and passed only to getAesKey, which ignores it, so the AES helpers also
     * work before initialize is called.
     */
    public static Context sContext;
    public static final boolean DEBUG = true;
    public static final String TAG = "ParamsBuilder";

    public static String encodeParams(String key, String params) {
        return AesUtil.encrypt(key, params);
    }

    public static String decodeParams(String key, String params) {
        return AesUtil.decrypt(key, params);
    }

    /**
     * RSA-encrypts the text's bytes with the embedded public key and Base64-encodes the result.
     * Any failure is printed and turned into an empty string, so callers get "" rather than an
     * exception.
     */
    public static String encodeKey(String text) {
        try {
            byte[] result = RsaUtil.encryptByPublicKey(text.getBytes(), Servers.rsaKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtj3zpFyKrQ5RHdO2csS8YwpicDlzmpO3wyZHUL1qkD44T6fc3PlglI/EG9a1DRzMBqy02vaTBbEuCnuUv5/AtZsPTkkX/SW2eq5Z5mblKIY4IGho/mkjkCPmom0J0gNCbci1qqQC9S/oF2G6agHRGrSIDBXIfoaE4lbkZISeE+NqNOKB6mU22ucLYQjAwCNQj+TwhRO4Ry8yTAHSTlLOz3l/CO+6oQa+fwTvY15/vveOaXpZSZuUdT3bgVMmxDjPF00SKm8+IFhL4YPbz8GJsXtA7e2WRmf9vljmeluekWL1MeZb0HNzBAhQRc1E3igYI+XLVHctUvk2UmL9aRS8iwIDAQAB"));
            return Base64Util.encode(result);
        }  catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses encodeKey's transport format: Base64-decodes, then decrypts with the same public
     * key, so it reads values encrypted with the matching private key. On failure it returns "",
     * which deconstruct then uses as the AES key.
     */
    public static String decodeKey(String text) {
        try {
            byte[] info = Base64Util.decode(text);
            byte[] srcData = RsaUtil.decryptByPublicKey(info, Servers.rsaKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtj3zpFyKrQ5RHdO2csS8YwpicDlzmpO3wyZHUL1qkD44T6fc3PlglI/EG9a1DRzMBqy02vaTBbEuCnuUv5/AtZsPTkkX/SW2eq5Z5mblKIY4IGho/mkjkCPmom0J0gNCbci1qqQC9S/oF2G6agHRGrSIDBXIfoaE4lbkZISeE+NqNOKB6mU22ucLYQjAwCNQj+TwhRO4Ry8yTAHSTlLOz3l/CO+6oQa+fwTvY15/vveOaXpZSZuUdT3bgVMmxDjPF00SKm8+IFhL4YPbz8GJsXtA7e2WRmf9vljmeluekWL1MeZb0HNzBAhQRc1E3igYI+XLVHctUvk2UmL9aRS8iwIDAQAB"));
            return new String(srcData);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encodeByAES(String params) {
        return AesUtil.encrypt(getAesKey(sContext), params);
    }

    public static String decodeByAES(String params) {
        return AesUtil.decrypt(getAesKey(sContext), params);
    }

    /**
     * A UUID string minus its dashes is 32 hex characters, and the first 16 are kept, e.g.
     * 123e4567-e89b-12d3-... gives 123e4567e89b12d3.
     */
    public static String buildKey() {
        final UUID uuid = UUID.randomUUID();
        final String originKey = uuid.toString().replaceAll("-", "");
        return originKey.substring(0, 16);
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    /**
     * Ignores the context and returns the same constant on every call, so every sign is made and
     * checked with one shared key.
     */
    public static String getAesKey(Context context) {
        return "YOUR_AES_KEY";
    }

    /**
     * Returns (sign, (wrapped key, ciphertext)). The sign is taken over the ciphertext, not the
     * plain text, so deconstruct can verify it before decrypting anything.
     */
    public static Pair<String, Pair<String, String>> buildParams(String text) {
        final String key = buildKey();
        final String params = encodeParams(key, text);
        final String dataMD5 = MD5.getMD5(params);
        final String sign = encodeParams(getAesKey(sContext), dataMD5);
        final Pair<String, String> data = new Pair<>(encodeKey(key), params);
        return new Pair<>(sign, data);
    }

    /**
     * The sign check comes first: if the AES-decrypted sign differs from the MD5 of the params, a
     * SecurityException is thrown and the key is never unwrapped.
     */
    public static String deconstruct(String sign, String key, String params) {
        final String dataMD5 = MD5.getMD5(params);
        final String decodeMD5 = decodeParams(getAesKey(sContext), sign);
        if (!TextUtils.equals(decodeMD5, dataMD5)) {
            throw new SecurityException("The sign invalid");
        }
        // The wrapped key from the pair is turned back into the 16-character AES key used to
        // encrypt params.
        key = decodeKey(key);
        return decodeParams(key, params);
    }

}
