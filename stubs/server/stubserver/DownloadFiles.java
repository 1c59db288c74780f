package stubserver;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the files behind the download tasks' links (/reward/apk/&lt;package&gt;.apk): for each app a minimal
 * APK, a manifest only, made with `aapt package -M AndroidManifest.xml -I framework-res.apk`, so that the app reads
 * the package name from the downloaded file.
 */
public class DownloadFiles {

    static final Map<String, String> APKS = new LinkedHashMap<>();

    static {
        APKS.put("com.example.weather", "UEsDBBQAAgAIAAAAIQDalz5WhAEAAKQDAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJVSu07DQBCciwkxJIEgKHiEjorCDogGSqBGSEgUiCbKg0QkxrJDSMkHUPANiA+gouYTKPkWCmBufcbGIRLcaXzr2dm93buzYOPRAhSqOM4BFSTjPGWvEjvEGXFPPBDvxAdRUcAhMSLuiGfihXgl3ogihmghQIguruDhgN8mmXHPEeroi2cBDTJ9+PT0yJww4hKnP9TAyh9U8W7ed+4CLY9cQE+XK7CJDgacPvbgcobM26G2T2UIJ6N3zK4ueZ/7ufS0qHPH8kJ288k3qKvjQvZfJtPj3wBtKgNm2se1dNCcUPt/YpIztKV+j3xb6huQWzS1O2RGovTl5Bzc8KvzdyQbYGGLbI3WNK2a2NF/DtvYldvT/ev4LrPq2PhegFtls2ZgLadUlQjySoUEVEV4Pgt8ckxxzeuc5J9SvB6ztJc4C+Yk82bVPjt6dsLptST9wirF+VK6dcPxmaNsdGXjL0gfEVdMYjAXcRKruZlMrK53I1PvvKk3Hlam11jzG697VRPO5gtQSwECFwMUAAIACAAAACEA2pc+VoQBAACkAwAAEwAAAAAAAAAAACAAtoEAAAAAQW5kcm9pZE1hbmlmZXN0LnhtbFBLBQYAAAAAAQABAEEAAAC1AQAAAAA=");
        APKS.put("com.example.notes", "UEsDBBQAAgAIAAAAIQBF5Ux6gAEAAKADAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJVSu07DQBCciwkxJAEjUfAIHRWFHRANlECJaJAoEE2UB7FIHMsOKCUfQMEnIL4AUfMJlHwNBTC3PhPjEAnuNL717Oze7t1ZsPFgAQo1HBcAB+NxkbHXiF3inLgnHol34oNwFHBEjIg74pl4IV6JN6KMG7QRIYaPAQIc8tsiM+k5QQN98SyhSaaPkJ4emVNGXOHshxpY/YMq3S34zl2iFZCL6PG5AlvoYsgZYh8eZ8y8XWr7VMZwc3rX7OqRD7mfR0+bOm8iL2S3kHyTugYuZf8VMj3+DdGhMmKmA1xLB60ptf8nZnyGttQfkO9IfcPMubpkRqIM5eRc6gZUaB1gYZtMndYsrbrYyX8BO9iTm9O961ifGXVd6Z0At8pmvcB6QakaERWVigkoR3g+CXxyzHAt6pzknzK8HvO0lzlL5hSLZtU+O3lywum1Ir3CqqT5MroNw/GJo2p0VeMvSR8JVx7HYCHhJFZzc7lYXe9mrt5FU286rFyvqeY3XveqppzNF1BLAQIXAxQAAgAIAAAAIQBF5Ux6gAEAAKADAAATAAAAAAAAAAAAIAC2gQAAAABBbmRyb2lkTWFuaWZlc3QueG1sUEsFBgAAAAABAAEAQQAAALEBAAAAAA==");
    }

    static byte[] apk(String pkg) {
        return Base64.getDecoder().decode(APKS.get(pkg));
    }

    public static void install(StubServer s) {
        for (String pkg : APKS.keySet()) {
            s.route("/reward/apk/" + pkg + ".apk", request -> apk(pkg));
        }
    }
}
