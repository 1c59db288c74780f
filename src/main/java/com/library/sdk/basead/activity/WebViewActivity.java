/*
 * Shows the page given in the intent's URL extra in a full-screen WebView, with a thin horizontal
 * progress bar laid over its top edge. Market links, non-web links and downloads are passed to
 * other apps through view intents. launch starts the page from any context. onCreate builds and
 * configures the WebView, installs a client that routes every navigation, and loads the URL;
 * onNewIntent loads a replacement URL. The progress field is shared by the client's redirect
 * handler and the chrome client's progress callback. The page finishes itself on back and whenever
 * it stops, and its WebView is destroyed in onDestroy.
 */
package com.library.sdk.basead.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.library.common.HttpHelper;
import com.library.common.utils.ApkUtil;
import com.library.common.utils.UrlUtils;
import com.library.common.utils.DisplayUtils;

import java.net.URISyntaxException;

public class WebViewActivity extends Activity {
    /**
     * Key of the page address, read in onCreate and again in onNewIntent.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    /**
     * Package that is checked for installation, and then targeted, when a market link is followed.
     */
    private String marketPackage = String.valueOf(new char[]{});
    // 第一次加载url的进度
    int progress = 20;
    /**
     * Written only by loadOpenSslFlag, which returns it.
     */
    private boolean openSslEnabled = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as an application or
     * service context, which Android requires for starting an activity from outside an activity.
     */
    public static void launch(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Swallowing ActivityNotFoundException means a URI that no installed app can view is silently
     * ignored instead of crashing the page.
     */
    private void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Reads the boolean "OPEN_SSL" from the app's manifest meta-data. When the key is absent or
     * the lookup throws, the field keeps its current value, which is false unless it was set
     * earlier.
     */
    private boolean loadOpenSslFlag() {
        try {
            ApplicationInfo applicationInfo =
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.containsKey("OPEN_SSL")) {
                openSslEnabled = applicationInfo.metaData.getBoolean("OPEN_SSL");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openSslEnabled;
    }

    // 非 http/https/ftp 链接交给外部应用打开；解析失败或无应用处理时返回传入的默认值
    private boolean tryOpenExternal(String url, boolean handleThis) {
        // Web links return false whatever default was passed, so the caller loads them in this
        // WebView.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            handleThis = false;
        } else {
            Intent it;
            try {
                // URI_INTENT_SCHEME parsing turns an "intent:" URI into the intent it describes,
                // and turns other schemes into a view intent for that URI.
                it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                // A URI that cannot be parsed returns the caller's default. With the true passed
                // from shouldOverrideUrlLoading, the link is neither opened nor loaded.
                return handleThis;
            }
            // The BROWSABLE category plus the cleared component and selector limit the target to
            // activities that accept browsable links, rather than a component named inside the
            // URI.
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            it.setComponent(null);
            it.setSelector(null);
            try {
                startActivity(it);
                // Set only after a successful start; when no app matches, the caller's default is
                // returned unchanged.
                handleThis = true;
            } catch (ActivityNotFoundException ex) {
            }
        }

        return handleThis;
    }

    public boolean isExternalUrl(String url) {
        return !isHttpUrl(url);
    }

    public boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String protocol = Uri.parse(url).getScheme().toLowerCase();
        return "http".equals(protocol) || "https".equals(protocol) || "ftp".equals(protocol);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);

        // The maximum of 100 matches the 0–100 scale that onProgressChanged reports.
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        webView = new WebView(getApplicationContext());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        // The SDK user agent is applied only when the WebView reports none of its own.
        if (TextUtils.isEmpty(webView.getSettings().getUserAgentString())) {
            webView.getSettings().setUserAgentString(HttpHelper.getUserAgent());
        }
        // 配置，默认开启
        String prefsName = UrlUtils.decode(String.valueOf(new char[]{}));
        // The three reads are OR-ed and each defaults to true, so JavaScript stays on unless a
        // stored false is found for every read.
        boolean javaScriptEnabled = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(new char[]{}), true)
                || getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(new char[]{}), true)
                || getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(new char[]{}), true);
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        // 单列显示
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 以概览模式加载页面
        webView.getSettings().setLoadWithOverviewMode(true);
        // 禁止访问文件
        webView.getSettings().setAllowFileAccess(false);
        // Mixed-content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            //允许http和https混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 下载交给外部应用处理
        webView.setDownloadListener(new DownloadHandler());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误则取消加载
                handler.cancel();
            }

            // Always returns true, so the WebView never navigates by itself and every load goes
            // through the explicit loadUrl calls below. Market links and links handed to other
            // apps are never loaded here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                //progressbar的进度加载效果
                progressBar.setProgress(progress);
                // Each intercepted navigation advances the bar by 20. Three redirects show 20, 40
                // and 60 and leave the field at 80, though onProgressChanged may overwrite the bar
                // in between.
                progress = progress + 20;
                if (url.startsWith("market")) {
                    Uri targetUri = Uri.parse(url);
                    if (ApkUtil.isAppInstalled(view.getContext(), marketPackage)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                        intent.setClassName(marketPackage, String.valueOf(new char[]{}));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        openUri(targetUri);
                    }
                }
                else {
                    if (url != null) {
                        // A false result means a web link, which is loaded here. A non-web link
                        // that was opened, could not be parsed, or had no handler returns true and
                        // is not loaded.
                        if (!tryOpenExternal(url, true)) {
                            view.loadUrl(url);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar is hidden only at exactly 100 and shown again for any lower value, such
                // as the start of the next load.
                progressBar.setProgress(newProgress);
                if (progressBar.getProgress() == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // The WebView is the whole content view; the progress bar is added over it afterwards with
        // addContentView.
        setContentView(webView);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight() / 80);
        addContentView(progressBar, params);
        webView.loadUrl(url);
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the page directly instead of stepping back through the WebView's
            // history.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newUrl = intent.getStringExtra(EXTRA_URL);
        // A missing or empty extra leaves the current page in place.
        if (newUrl != null && !TextUtils.isEmpty(newUrl)) {
            this.url = newUrl;
            webView.loadUrl(newUrl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The page does not survive being hidden: once another app opened from here comes to the
        // front, this activity is finished.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Passes a download link to whichever app views its URI; the user agent, content disposition,
     * mime type and length are not used.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            startActivity(intent);
        }
    }
}
