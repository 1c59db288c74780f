/*
 * Shows a bundled HTML page inside a WebView, with callers passing a title and URL through start.
 * Once the layout is bound, initData configures the WebView, reads both extras from the launching
 * intent and then loads content. The order matters because loadContent reads the title that
 * readIntent sets. Which page loads depends on that title and on the device maker, and onDestroy
 * clears and destroys the WebView.
 */
package com.android.weishow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;

public class WebViewActivity extends BaseActivity  {

    /**
     * Extra keys shared by start, which writes them, and readIntent, which reads them back.
     */
    public static String titleExtraKey = "common_extra_key_web_title";
    public static String urlExtraKey = "common_extra_key_web_url";


    public String title;
    public String url;

    @BindView(R.id.web_view)
    public WebView mWebView;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Settings and the client are applied before any load so that the first page already uses
        // them.
        setupWebView();
        readIntent();
        loadContent();
    }

    public final void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(titleExtraKey);
            url = intent.getStringExtra(urlExtraKey);

        }
    }

    public final void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Every link the page follows is loaded in this same WebView; returning true tells the
        // WebView the request is handled, so no other app is asked to open it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });


    }

    public final void loadContent() {
        titleView.setText(title);
        // The privacy-policy title picks one of two policy pages, with a separate one on Meizu
        // devices (the maker is compared ignoring case); any other title, null included, shows the
        // third page.
        if ("隐私政策".equals(title)) {
            if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
                mWebView.loadUrl("file:////android_asset/ysmz.html");
            } else {
                mWebView.loadUrl("file:////android_asset/ys.html");
            }
        } else {
            mWebView.loadUrl("file:////android_asset/xy.html");
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is nulled after destroy so the destroyed view is not touched again, and the
        // check keeps a second call from failing.
        if (mWebView!= null) {
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(titleExtraKey, title);
        intent.putExtra(urlExtraKey, url);
        activity.startActivity(intent);
    }


}
