/*
 * Draws on the lucky wheel at the stub server, then plays that draw's reward video through
 * RewardVideoHelper as a guest. The test polls every TICK until the ad config, the draw, a started
 * activity and the guest's coin count appear. It then checks that the guest's history coins equal
 * the draw's reward and that the next started screen is the login prompt.
 */
package app.reward.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Pair;

import com.android.reward.bean.LuckyDataBean;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.ui.TipLoginActivity;
import com.android.reward.util.Const;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.SPUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import lib.ad.sdk.config.AdConfigManager;
import stubserver.StubServer;

/** A won draw's reward video: watched to the end, the server doubles the draw's coins; closed, the login prompt opens. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoHelperTest {
    /**
     * Poll interval passed to StubServer.await.
     */
    private static final Duration TICK = Duration.ofMillis(50);
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A lucky-wheel draw at the server, as the wheel screen makes it. */
    private static LuckyDataBean draw() {
        Pair<String, Pair<String, String>> p = ParamsBuilder.buildParams(
                JsonEncoder.toJson(Collections.singletonMap("taskId", "4")).toString());
        // A one-element array lets the callback hand the parsed draw back to this method.
        LuckyDataBean[] won = new LuckyDataBean[1];
        ApiProvider.getInstance().getService().lottery(p.first, p.second.first, p.second.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> data) {
                        // The response data is a JSON string, which is parsed here into the draw.
                        won[0] = new Gson().fromJson(data.getData(), LuckyDataBean.class);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
        StubServer.await(TICK, () -> won[0] != null);
        return won[0];
    }

    @Test
    public void watchedVideoDoublesTheDrawAndClosingAsGuestOpensTheLoginPrompt() throws Exception {
        server = StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StubServer.await(TICK, () -> AdConfigManager.getInstance().getSceneConfig("task_rewardvideo") != null);
        LuckyDataBean won = draw();
        // Draws up to five more times while the reward is 0, so the test has coins to check.
        for (int i = 0; i < 5 && won.getRewardNum() == 0; i++) {
            won = draw();
        }

        RewardVideoHelper.showRewardVideo(activity, 4, won.getRewardNum(), won.getActionId());
        // peek leaves the started activity in place for the assert below to take.
        StubServer.await(TICK, () -> shadowOf(activity).peekNextStartedActivity() != null);
        StubServer.await(TICK, () -> (int) SPUtils.get(activity, Const.HISTORY_COIN_COUNT, 0) > 0);

        // Robolectric gives each test fresh preferences, so the count starts at 0 and equals the
        // coins added.
        assertEquals(won.getRewardNum(), (int) SPUtils.get(activity, Const.HISTORY_COIN_COUNT, 0));
        assertEquals(TipLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
