/*
 * Shows a bundled HTML page under a title. start puts a title and a url into the Intent under
 * titleKey and urlKey. initView inflates and binds the view, and initData then configures the
 * WebView, reads the extras and loads the page, in that order. The title, and for one title the
 * device maker, picks which asset loads. onDestroy clears the cache and destroys the WebView.
 */
package com.android.reward.ui;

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

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.base.BaseActivity;
import com.android.reward.util.Const;

public class WebViewActivity extends BaseActivity {
    @BindView(R2.id.web_view)
    public WebView mWebView;
    /**
     * start and readIntent must use these same keys.
     */
    public static String titleKey = "common_extra_key_web_title";
    public static String urlKey = "common_extra_key_web_url";
    public String title;
    public String url;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        configureWebView();
        // readIntent must run before loadContent, which reads title.
        readIntent();
        loadContent();
    }

    /**
     * 填充页面数据
     */
    public final void readIntent() {
        Intent intent = getIntent();
        // With no Intent, title and url stay null and loadContent takes its last branch.
        if (intent != null) {
            title = intent.getStringExtra(titleKey);
            url = intent.getStringExtra(urlKey);
        }
    }

    /**
     * WebView设置
     */
    public final void configureWebView() {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        // 设置可以支持缩放
        ws.setBuiltInZoomControls(true);
        // 设置出现缩放工具
        ws.setSupportZoom(true);
        ws.setDisplayZoomControls(false);
        ws.setLoadWithOverviewMode(true);
        // createInstance must come before CookieSyncManager.getInstance below, which throws if no
        // instance exists.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        // setMixedContentMode exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The requested address opens in this view. Returning true stops the WebView
                // from loading the request itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

    }

    /**
     * 显示标题并加载本地页面
     */
    public final void loadContent() {
        // titleView is inherited from BaseActivity.
        titleView.setText(title);
        //加载html文件
        if (getString(R.string.privacy_policy_tip_privacy_policy).equals(title)){
            // Build.MANUFACTURER is compared to the maker constant in Const, ignoring case, to
            // choose ysmz.html over ys.html.
            if(Build.MANUFACTURER.equalsIgnoreCase(Const.MEIZU)){
                mWebView.loadUrl("file:////android_asset/ysmz.html");
            }else{
                mWebView.loadUrl("file:////android_asset/ys.html");
            }
        }else{
            mWebView.loadUrl("file:////android_asset/xy.html");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The cache is cleared while the view still exists; nulling the field after destroy
            // keeps later code from touching a destroyed view.
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * @param context     上下文
     * @param title       标题
     * @param url         内容
     */
    public static void start(Activity context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(titleKey, title);
        intent.putExtra(urlKey, url);
        context.startActivity(intent);
    }
}
