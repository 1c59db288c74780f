/*
 * Tests the ad SDK's zone requests against the StubServer's library API. Each test first makes the
 * stub serve a zone bound to one platform and waits until AdConfigManager holds it, then requests
 * a splash, native or interstitial ad in a bare activity and checks the listener calls, the
 * request fields and the reports sent back to the stub. In the splash and native cases the
 * platform has no usable id, so the ad that arrives is the own server's, whose title splashViews
 * looks for.
 */
package com.library.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.config.AdConfigManager;
import com.library.sdk.basead.listener.ADLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.LibraryApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashZoneFallsBackFromBaiduToTheOwnAdServer() throws Exception {
        // the zone's platform is Baidu with no place id, so Baidu fails and the own server serves the splash
        serveZone("splash", "baidu", "bd1", "");

        // The container is the splash's layout and is set as content, so the ad views end up in
        // the decor view that splashViews searches.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        AdSdk.clientZone("splash").activity(activity).layout(container).requestSplashAd(new ADLoadListener<String>() {
            @Override
            public void onADLoaded(String result) {
                events.add("loaded");
            }

            @Override
            public void onADError(ADException e) {
                events.add("error");
            }

            @Override
            public void onADClosed() {
                events.add("closed");
            }
        });
        // Loading is asynchronous; every check below needs the ad in place.
        await(() -> events.contains("loaded"));

        // The first request the stub recorded must carry the zone as local_id and the SDK's app
        // id.
        assertEquals("splash", LibraryApi.current.adRequests.get(0).get("local_id"));
        assertEquals("YOUR_AD_SDK_APP_ID", LibraryApi.current.adRequests.get(0).get("app_id"));
        assertEquals(1, splashViews(activity).size());
        await(() -> LibraryApi.current.reportValues().containsAll(
                Arrays.asList("ad_baidu_splash_request", "advert_native_onexposure")));
        // Six simulated seconds on the main looper must bring the close: the events are then
        // exactly loaded and closed in that order, no error, and the ad's view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("loaded", "closed"), events);
        assertEquals(0, splashViews(activity).size());
    }

    @Test
    public void expressNativeZoneWithoutGdtAdHearsOnlyTheOwnAdServersAd() throws Exception {
        // the zone's platform is GDT with no position id, so GDT has no ad and the own server serves it
        serveZone("express", "gdt", "1101152570", "");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        AdSdk.clientZone("express").activity(activity).layout(container).requestNativeAd(new ADLoadListener<NativeBean>() {
            @Override
            public void onADLoaded(NativeBean result) {
                events.add("loaded " + result.nativeAdBeans.get(0).at_title);
            }

            @Override
            public void onADError(ADException e) {
                events.add("error");
            }
        }, true);
        // Waits until a loaded event is last, then requires it to be the only event, so no error
        // from the zone's platform reached the listener before the own server's ad.
        await(() -> !events.isEmpty() && events.get(events.size() - 1).startsWith("loaded"));
        assertEquals(Arrays.asList("loaded 天气预报 1"), events);
    }

    @Test
    public void toutiaoInterstitialIsShownAndReportedLoaded() throws Exception {
        serveZone("interstitial", "toutiao", "5001121", "901121");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdSdk.clientZone("interstitial").activity(activity).requestInterstitialAd(new ADLoadListener<String>() {
            @Override
            public void onADLoaded(String result) {
                events.add("loaded");
            }

            @Override
            public void onADError(ADException e) {
                events.add("error");
            }
        });
        // The show report marks the interstitial as displayed; by then the listener must have
        // heard only loaded.
        await(() -> LibraryApi.current.reportValues().contains("toutiao intersitital show"));
        assertEquals(Arrays.asList("loaded"), events);
    }

    /** The server's zone now names this platform; the app's start asked for the config before this server ran: asked again. */
    private static void serveZone(String zone, String platform, String appId, String posId) {
        LibraryApi.current.zone(zone, platform, appId, posId);
        AdConfigManager.getInstance().update();
        // Both conditions are needed: a zone left over from the launch's fetch may exist but still
        // name another platform.
        await(() -> AdConfigManager.getInstance().getZone(zone) != null
                && platform.equals(AdConfigManager.getInstance().getZone(zone).platforms.get(0).getAdprovid()));
    }

    /**
     * Matches the own server's ad title as text or content description; the count tells whether
     * the splash is on screen.
     */
    private static ArrayList<View> splashViews(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "天气预报 1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }
}
