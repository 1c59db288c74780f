/*
 * Checks which bundled asset page WebViewActivity loads for a given title, and that its
 * WebViewClient keeps a tapped link inside the same WebView. Every activity is reached through the
 * activity's own start method, so the intent and its extras are exactly the ones that method
 * builds.
 */
package com.android.weishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The asset page follows the title: the privacy policy shows ys.html, any other title xy.html; a tapped link opens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Calls the static start method from a plain host activity, takes the intent it started, and
     * builds WebViewActivity from that intent.
     */
    private static WebViewActivity open(String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(from, title, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void titleChoosesTheAssetPage() {
        WebViewActivity privacy = open("隐私政策");
        assertEquals("隐私政策", privacy.titleView.getText().toString());
        // The shadow records the exact URL passed to loadUrl, which is compared here character for
        // character.
        assertEquals("file:////android_asset/ys.html", shadowOf(privacy.mWebView).getLastLoadedUrl());
        // A title other than the privacy one gets the other asset page.
        assertEquals("file:////android_asset/xy.html", shadowOf(open("用户协议").mWebView).getLastLoadedUrl());
    }

    @Test
    public void aTappedLinkOpensInThePage() {
        WebView web = open("用户协议").mWebView;
        // Every method of the proxy below answers with this Uri. The client may therefore call
        // getUrl only; a boolean getter would throw when the Uri is unboxed.
        Uri link = Uri.parse("file:///android_asset/ys.html");
        // what the WebView hands its client when a link in the page is tapped
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> link);
        // Returning true means the client handled the link itself. The check after it shows that
        // it loaded the link into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap));
        assertEquals(link.toString(), shadowOf(web).getLastLoadedUrl());
    }
}
