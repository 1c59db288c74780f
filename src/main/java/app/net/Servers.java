package app.net;

/**
 * The servers' addresses. The system property "weishow.server" (e.g. http://127.0.0.1:8080) points every server
 * address that the code names at that one base address; unset, the code's own addresses stay. "weishow.rsa_key"
 * hands in the reward server's RSA public key the same way.
 */
public class Servers {

    public static final String BASE = "weishow.server";
    public static final String RSA_KEY = "weishow.rsa_key";

    public static String url(String url) {
        String base = System.getProperty(BASE);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int host = url.indexOf("://");
        int path = host < 0 ? -1 : url.indexOf('/', host + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }

    public static String rsaKey(String key) {
        String value = System.getProperty(RSA_KEY);
        return value == null || value.isEmpty() ? key : value;
    }
}
