// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): a plain sign-in. getPlatformInfo answers at
// once with onStart and onComplete (action 2) carrying a fixed user of that platform (uid, name, iconurl);
// deleteOauth answers with onStart and onComplete (action 1). No platform app is opened.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", platform.name().toLowerCase() + "_uid");
        data.put("name", platform.name().toLowerCase() + "_user");
        data.put("iconurl", "");
        listener.onStart(platform);
        listener.onComplete(platform, 2, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 1, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
