/*
 * Drives each ad loader the way its screen would, and checks that it falls back from a failing
 * first strategy to the second. setUp starts the SDK with the bundled config and waits until that
 * config is loaded. Each test then swaps one scene's strategy list through scene(), builds an
 * AdRequest, and attaches a listener that records callbacks in events. The SDK's log sink records
 * each report key with its position/partner, so a test can tell which partner filled or showed.
 * Main-looper time is advanced by hand to reach time-outs and closes.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.sdk.AdConfig;
import ad.sdk.AdSdk;
import lib.ad.sdk.config.AdConfigManager;
import stubserver.StubServer;

/** Each loader as its screen drives it, falling to the next strategy when the first one errs. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Listener callbacks in the order they arrived; the tests compare the whole list, so any extra
     * failure or repeated callback fails them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The last position/partner seen for each report key; a later report with the same key
     * overwrites the earlier one.
     */
    private final Map<String, String> reports = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdConfigManager.getInstance().init("none", null);
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.toutiaoAppId("tt-app");
        builder.configXml(alroto.younearme.videoshow.R.xml.default_ad);
        // Report params become "position/partner", for example "splash/gdt", which is the form the
        // asserts compare.
        builder.logSink((key, params) -> reports.put(key, params.get("position") + "/" + params.get("partner")));
        AdSdk.init(activity.getApplication(), builder.build());
        // Waits until the splash scene is present, so that scene() below copies loaded configs
        // instead of nulls.
        StubServer.await(() -> AdConfigManager.getInstance().getSceneConfig("splash") != null);
    }

    /** Replaces the scene with strategies given as partner, placement pairs. */
    private static void scene(String name, String... pairs) {
        Map<String, SceneConfig> scenes = new HashMap<>();
        // Keeps the other four scenes as loaded, so re-initialising with the new map changes only
        // the named scene.
        for (String s : new String[]{"splash", "interstitial", "task_native", "task_rewardvideo", "drawvideo"}) {
            scenes.put(s, AdConfigManager.getInstance().getSceneConfig(s));
        }
        SceneConfig config = new SceneConfig();
        // Pairs are read two at a time: ("toutiao", "", "gdt", "x") gives two strategies, and an
        // odd count would throw on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) config.getConfig().add(new AdStrategy(pairs[i], pairs[i + 1]));
        scenes.put(name, config);
        AdConfigManager.getInstance().init("test", scenes);
    }

    private static void idleFor(long ms) {
        // Moves the paused main looper's clock forward, running every task that falls due within
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String adText() {
        // Walks down first children through wrapper FrameLayouts; the innermost view must be a
        // TextView or the cast throws.
        View v = container.getChildAt(0);
        while (v instanceof FrameLayout) v = ((FrameLayout) v).getChildAt(0);
        return ((TextView) v).getText().toString();
    }

    private void loadSplash() {
        ad.sdk.core.model.AdRequest.Builder builder = new ad.sdk.core.model.AdRequest.Builder();
        builder.setActivity(activity);
        builder.setContainer(container);
        builder.setAdSize(new int[]{1080, 1920});
        builder.setAdType("splash");
        SplashAdLoader loader = new SplashAdLoader(builder.build());
        loader.setListener(new ad.sdk.core.adapter.splash.SplashAdListener() {
            @Override public void onLoadFailed(lib.ad.core.request.AdError error) { events.add("failed " + error.getMessage()); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdTimeOver() { events.add("timeover"); }
        });
        loader.load();
    }

    @Test
    public void splashFallsToGdtWhenToutiaoFails() {
        // The toutiao strategy has an empty placement and is the one expected to fail, after which
        // gdt must show.
        scene("splash", "toutiao", "", "gdt", "splash_gdt");
        loadSplash();
        StubServer.await(() -> events.contains("show"));
        assertEquals("splash/toutiao", reports.get("ad_fill_failed"));
        assertEquals("splash/gdt", reports.get("ad_show"));
        assertEquals("Ad", adText());
        // Within 3.5 s of showing, the splash must report time over; the exact list also proves
        // that no failure reached the listener.
        idleFor(3500);
        assertEquals("[show, timeover]", events.toString());
    }

    private InterstitialLoader loadInterstitial() {
        ad.sdk.core.model.AdRequest.Builder builder = new ad.sdk.core.model.AdRequest.Builder();
        builder.setActivity(activity);
        builder.setAdType("interstitial");
        builder.setAdSize(new int[]{1080, 0});
        InterstitialLoader loader = new InterstitialLoader(builder.build());
        loader.setListener(new lib.ad.core.listener.interstitial.AdListener() {
            @Override public void onAdFailed(lib.ad.core.request.AdError error) { events.add("failed"); }
            @Override public void onAdShown() { events.add("shown"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        loader.loadScene();
        return loader;
    }

    private void showAndCloseInterstitial(InterstitialLoader loader) {
        // show is called only once the loader reports ready.
        StubServer.await(loader::isReady);
        loader.show(activity);
        // Dismissing the latest dialog closes the interstitial the way the user would; the 100 ms
        // idle lets the close callback run on the main looper.
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(100);
        assertEquals("[shown, closed]", events.toString());
    }

    @Test
    public void interstitialFallsToGdtWhenToutiaoFails() {
        scene("interstitial", "toutiao", "", "gdt", "interstitial_gdt");
        showAndCloseInterstitial(loadInterstitial());
        assertEquals("interstitial/gdt", reports.get("ad_show"));
    }

    private void loadNative() {
        ad.sdk.core.model.AdRequest.Builder builder = new ad.sdk.core.model.AdRequest.Builder();
        builder.setActivity(activity);
        builder.setAdSize(new int[]{1080, 0});
        builder.setAdType("task_native");
        builder.setContainer(container);
        NativeAdLoader loader = new NativeAdLoader(builder.build());
        loader.setListener(new app.ad.core.listener.feed.NativeAdHandler() {
            // The handler itself puts the ad view into the container, which is what lets adText
            // find it.
            @Override public void onAdReady(View adView) { container.addView(adView); events.add("ready"); }
            @Override public void onAdFailed() { events.add("failed"); }
        });
        loader.load();
    }

    @Test
    public void nativeAdFallsToGdtWhenToutiaoFails() {
        scene("task_native", "toutiao", "", "gdt", "task_native_gdt");
        loadNative();
        // Waits for the fill report; by then the listener must have had exactly one ready call and
        // no failure.
        StubServer.await(() -> reports.containsKey("ad_filled"));
        assertEquals("[ready]", events.toString());
        assertEquals("Ad", adText());
        assertEquals("task_native/gdt", reports.get("ad_filled"));
    }

    private void loadAndWatchRewardVideo() {
        ad.sdk.core.model.AdRequest.Builder builder = new ad.sdk.core.model.AdRequest.Builder();
        builder.setActivity(activity);
        builder.setAdType("task_rewardvideo");
        builder.setAdSize(new int[]{1080, 1920});
        RewardVideoLoader loader = new RewardVideoLoader(builder.build());
        loader.setListener(new ad.sdk.core.adapter.reward.RewardAdListener() {
            // Shows as soon as the video has loaded, so loading and playback run in one pass.
            @Override public void onAdLoaded() { events.add("loaded"); loader.show(activity); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onReward(Map<String, Object> map) { events.add("reward"); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onLoadFailed(lib.ad.core.request.AdError error) { events.add("failed"); }
        });
        loader.load();
        StubServer.await(() -> events.contains("show"));
        // 3.5 s of looper time lets the video play through to its reward and close, in that order.
        idleFor(3500);
        assertEquals("[loaded, show, reward, close]", events.toString());
    }

    @Test
    public void rewardVideoFallsToGdtWhenToutiaoFails() {
        scene("task_rewardvideo", "toutiao", "", "gdt", "task_rewardvideo_gdt");
        loadAndWatchRewardVideo();
        // The reward report, like the show and fill reports in the tests above, must name gdt, the
        // second strategy.
        assertEquals("task_rewardvideo/gdt", reports.get("ad_reward"));
    }

    private void loadDrawVideo() {
        ad.sdk.core.model.AdRequest.Builder builder = new ad.sdk.core.model.AdRequest.Builder();
        builder.setActivity(activity);
        builder.setAdType("drawvideo");
        builder.setAdSize(new int[]{1080, 1920});
        DrawVideoLoader loader = new DrawVideoLoader(builder.build());
        loader.setListener(new lib.ad.sdk.api.feed.FeedAdListener() {
            @Override public void onRenderSuccess(View adView, float width, float height) { container.addView(adView); events.add("rendered"); }
            @Override public void onShow() { events.add("show"); }
            @Override public void onLoadFailed(lib.ad.core.request.AdError error) { events.add("failed " + error.getMessage()); }
        });
        loader.loadScene();
    }

    @Test
    public void drawVideoFailsWithoutAToutiaoFill() {
        // Same two strategies as in the other tests, but here gdt does not rescue the load.
        scene("drawvideo", "toutiao", "", "gdt", "drawvideo_gdt");
        loadDrawVideo();
        StubServer.await(() -> !events.isEmpty());
        // Exactly one failure reaches the listener, carrying the loader's own message text.
        assertEquals("[failed drawvideo stragety is empty,index:2]", events.toString());
    }
}
