package app.reward.video.sdk;

import android.app.Application;

import com.android.reward.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: init registers the app with WeChat, login sends the authorization request, whose answer comes
 * back to the app's WXEntryActivity.
 */
public class WxSdk {

    public static IWXAPI api;

    public static void init(Application application) {
        String appId = application.getString(R.string.share_weixin_id);
        api = WXAPIFactory.createWXAPI(application, appId, true);
        api.registerApp(appId);
    }

    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        api.sendReq(req);
    }
}
