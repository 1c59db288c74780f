/*
 * A Robolectric test of the own-server banner for the "banner" client zone. A banner ad is
 * requested into a FrameLayout set as the content of an activity that has been set up. The test
 * waits for exactly one BannerView child, checks its title and clicks its open button. It then
 * checks the listener events in order, that a service was started, and that the stub server got
 * the exposure and click reports. A new StubServer is started before each test and stopped after
 * it.
 */
package com.library.sdk.gs;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.library.sdk.AdSdk;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.gs.ui.view.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alroto.younearme.videoshow.R;
import stubserver.LibraryApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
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
    public void ownServerBannerShowsTheAdAndItsButtonOpensIt() throws Exception {
        // setup() takes the activity through create, start and resume, so views added to it can be
        // laid out and clicked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The listener's callbacks are recorded in call order, so the later equality check tests
        // both which callbacks ran and how often.
        List<String> events = new ArrayList<>();
        AdSdk.clientZone("banner").activity(activity).layout(container).requestBannerAd(new ADLoadListener<String>() {
            @Override
            public void onADLoaded(String result) {
                events.add(result);
            }

            @Override
            public void onADClicked(NativeAdBean bean) {
                events.add("clicked " + bean.at_title);
            }
        });
        await(() -> container.getChildCount() == 1);
        BannerView banner = (BannerView) container.getChildAt(0);
        // The title of the first ad the stub server gives.
        assertEquals("天气预报 1", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());

        banner.findViewById(R.id.btn_open).performClick();
        // loaded once, when the banner is filled
        assertEquals(Arrays.asList("load", "clicked 天气预报 1"), events);
        // Robolectric records services started through the application, so a non-null result means
        // the click started one.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null);
        // The reports are awaited rather than asserted at once, because they may reach the stub
        // server after the click returns.
        await(() -> LibraryApi.current.reportValues().containsAll(
                Arrays.asList("advert_native_onexposure", "advert_native_click")));
    }
}
