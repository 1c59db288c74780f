/*
 * Feeds WXEntryActivity an auth response intent and checks the login result end to end against the
 * stub server. The open login screen must close, the user and tasks must land in the local
 * database, the first-login task must be counted and paid, and the reward pop-up must start. The
 * stub server and DAO setup run before each test, and the server is stopped after it.
 */
package alroto.younearme.videoshow.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.ui.AtActivity;
import com.android.reward.ui.WxLoginActivity;
import com.android.reward.util.Const;
import com.android.reward.util.DaoManager;
import com.android.reward.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** WeChat calls the app back with the auth code; the app logs in at the server and loads the user's tasks. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        DaoManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent WeChat sends: the response's bundle with the SDK's message fields and checksum. */
    private static Intent authResponse(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum is computed from the same content, SDK version and package that the intent
        // carries, so these three extras must stay in step with the call's arguments.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, pkg));
    }

    @Test
    public void authCodeLogsInStoresTheUserAndTasksAndRewardsTheFirstLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The guest holds 1500 coins, more than the 1000 that a login carries over, so the result
        // shows the cap.
        SPUtils.put(app, Const.HISTORY_COIN_COUNT, 1500);
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();

        Robolectric.buildActivity(WXEntryActivity.class, authResponse("abc")).setup();
        RewardDbHelperImpl db = new RewardDbHelperImpl();
        // Polls until task 7 is stored with a finish counted; the asserts read the database only
        // after that.
        StubServer.await(() -> db.queryRewardTaskById(7) != null && db.queryRewardTaskById(7).getTaskFinishNum() > 0);

        assertTrue(login.isFinishing());
        AppUser user = db.queryAppUser();
        assertEquals("openid_abc", user.getOpenId());
        // the guest's coins, at most 1000, came along; the login task's 500 were added
        assertEquals(1500, user.getUsableGoldNum());
        assertEquals(8, db.queryRewardTask().size());
        assertEquals(1, db.queryRewardTaskById(7).getTaskFinishNum());
        // The pop-up is expected as the application's next started activity, and its rewardCoin
        // extra carries the login task's 500.
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(AtActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals(500, popUp.getIntExtra("rewardCoin", 0));
    }
}
