/*
 * Tests the download path of the SDK's own native ads. firstFeedAd requests the feed zone and
 * returns its first ad; the test exposes and clicks it, the click starts BaseService, and the test
 * runs that service itself until the downloaded APK is handed to the installer, then awaits the
 * request, exposure, click and download reports on the stub. The second test makes the stub serve
 * a mapdown ad whose address lookup fails once and requires a second click, sent to the same
 * service instance, to download. firstFeedAd is public so WebViewActivityTest can reuse it.
 */
package com.library.sdk.basead;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.library.sdk.AdSdk;
import com.library.sdk.basead.listener.ADLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.LibraryApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDownloadTest {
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
    public void clickOnADownloadAdDownloadsTheAppAndHandsItToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the services that the app's start started (its TraceService)
        shadowOf(app).clearStartedServices();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdBean ad = firstFeedAd(activity);
        assertEquals("天气预报 1", ad.at_title);

        // The ad is exposed before it is clicked, as on screen; the exposure report is among those
        // awaited at the end.
        ad.onExposure(new FrameLayout(activity), "feed");
        ad.onClicked("feed click");
        ShadowApplication shadowApp = shadowOf(app);
        Intent service = shadowApp.getNextStartedService();
        // The click only records the start; Robolectric does not run the service, so it is built
        // and started with this intent.
        assertEquals(BaseService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BaseService.class, service).create().startCommand(0, 1);

        // peek leaves the intent in place for getNextStartedActivity to take on the next line.
        await(() -> shadowApp.peekNextStartedActivity() != null);
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reports arrive asynchronously, so they are awaited; containsAll ignores their order and
        // any other reports.
        await(() -> LibraryApi.current.reportValues().containsAll(Arrays.asList("gs_request",
                "advert_native_onexposure", "advert_native_click", "gs_downloading", "gs_download_finish")));
    }

    @Test
    public void mapdownAdWhoseRealAddressFailedDownloadsOnTheNextClick() throws Exception {
        // a mapdown ad: its link (here without a query) answers the APK's real address
        LibraryApi.current.adFields.put("provider", "tad");
        LibraryApi.current.adFields.put("optional_click", "mapdown");
        LibraryApi.current.adFields.put("download_url", server.baseUrl() + "/lib/mapdown");
        // Makes the stub's real-address lookup fail, so the first click cannot download.
        LibraryApi.current.mapdownFails = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdBean ad = firstFeedAd(activity);
        ad.onExposure(new FrameLayout(activity), "feed");
        ShadowApplication shadowApp = shadowOf(app);

        // the first click's real-address request fails
        ad.onClicked("feed click");
        // The controller is kept so the second click's intent reaches the same service instance
        // through withIntent, as a running service gets a further start.
        ServiceController<BaseService> service =
                Robolectric.buildService(BaseService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1);
        // A log under the TAD tag is the signal that the first lookup has run; only then is the
        // stub allowed to answer.
        await(() -> !ShadowLog.getLogsForTag("TAD").isEmpty());

        // the next click asks again and downloads the app
        LibraryApi.current.mapdownFails = false;
        ad.onClicked("feed click");
        // Start id 2 follows id 1 on the same instance.
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 2);
        await(() -> shadowApp.peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowApp.getNextStartedActivity().getType());
    }

    /** The first own ad that the feed zone answers. */
    public static NativeAdBean firstFeedAd(Activity activity) {
        // Holds the result the listener sets, for the await and the return below.
        AtomicReference<NativeBean> loaded = new AtomicReference<>();
        AdSdk.clientZone("feed").activity(activity).requestNativeAd(new ADLoadListener<NativeBean>() {
            @Override
            public void onADLoaded(NativeBean result) {
                loaded.set(result);
            }
        });
        await(() -> loaded.get() != null);
        // Callers expect this first ad to be the own server's feed ad, titled as the stub serves
        // it.
        return loaded.get().nativeAdBeans.get(0);
    }
}
