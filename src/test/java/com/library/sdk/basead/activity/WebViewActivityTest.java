/*
 * Tests the WebViewActivity that an own ad's click opens. openAdPage makes the stub serve an ad
 * whose click opens a page at the stub's page URL, clicks the first feed ad, builds the started
 * activity and returns its WebView after checking it loaded that URL. The tests then call the
 * page's WebViewClient directly: a market link with no app to handle it must still be taken over
 * by the client, and a certificate error must be cancelled even with the app's OPEN_SSL meta-data
 * flag set.
 */
package com.library.sdk.basead.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.NativeAdDownloadTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import stubserver.LibraryApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks an own ad that opens a page and opens the page that the click starts. */
    private WebView openAdPage() {
        // redirect_page makes the click open a page rather than a download, and download_url
        // becomes the page's address, compared with the loaded URL below.
        LibraryApi.current.adFields.put("click_effect", "redirect_page");
        LibraryApi.current.adFields.put("download_url", server.baseUrl() + "/lib/page");
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdBean ad = NativeAdDownloadTest.firstFeedAd(activity);
        ad.onExposure(new FrameLayout(activity), "feed");
        ad.onClicked("feed click");
        ShadowApplication shadowApp = shadowOf(app);
        Intent page = shadowApp.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity pageActivity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        ViewGroup content = pageActivity.findViewById(android.R.id.content);
        // The activity's WebView is expected as the first child of the content frame; the cast
        // fails if the layout changes.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals(server.baseUrl() + "/lib/page", shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    @Test
    public void marketLinkOnADeviceWithoutAStoreLeavesThePageOpen() {
        WebView webView = openAdPage();
        // no app here handles market links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.weather"));
    }

    @Test
    public void certificateErrorCancelsTheLoadEvenWithTheOpenSslFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before openAdPage builds the activity, so the page reads the flag when it is
        // created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("OPEN_SSL", true);
        WebView webView = openAdPage();
        List<String> answers = new ArrayList<>();
        // Records the client's answer; exactly one cancel and no proceed is expected.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // A null certificate with an untrusted-certificate error on the page's own URL is enough
        // to reach the client's decision.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, server.baseUrl() + "/lib/page");
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        assertEquals(List.of("cancel"), answers);
    }
}
