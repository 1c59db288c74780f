/*
 * Builds API addresses once at class load by putting a fixed host before each path, keeping the
 * feedback path's result in feedbackUrl.
 */
package app.net;

/**
 * 接口地址
 */
public class ApiUrls {

    public static final String feedbackUrl;

    static {
        buildUrl("/testweinshow.php");
        feedbackUrl = buildUrl("/c_terminal/feedback/content");
        buildUrl("/mobile/user/login");
        buildUrl("/mobile/user/get");
    }


    public static String buildUrl(String value) {
        // Only a value equal to the first host string takes that host; every path above gets the
        // second host, e.g. the feedback path becomes the second host plus the path.
        if (value.equals("http://203.0.113.10")) {
            return "http://203.0.113.10" + value;
        }
        return "https://api.example" + value;
    }
}
