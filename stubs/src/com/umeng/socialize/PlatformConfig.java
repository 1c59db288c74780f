// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): the platforms' app ids and keys (nothing signs in
// for real, so they are not kept).
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
