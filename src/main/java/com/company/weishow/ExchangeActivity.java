/*
 * Shows a web page in a WebView at an address built from a fixed base plus the current user id,
 * with back and close buttons that both finish the activity. BaseActivity.onCreate inflates the
 * layout first, then initView binds the views, configures the WebView and loads the page, in that
 * order. The WebView runs JavaScript with DOM storage and keeps every link navigation inside
 * itself. On a certificate error it shows a dialog and lets the user continue or cancel. Download
 * requests only produce a failure toast. onDestroy detaches and destroys the WebView.
 */
package com.company.weishow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import alroto.younearme.videoshow.R;

import com.company.weishow.utils.AppConfig;

import app.net.Servers;

/**
 * 兑换页面
 */

public class ExchangeActivity extends BaseActivity implements View.OnClickListener{
    //
    private WebView webView;
    /**
     * Built once when the activity is constructed; it ends with "userId=", so loadPage only has to
     * append the id.
     */
    private String pageUrl=Servers.url("https://wxact.example/weixin/exchange/?userId=");
    private static final String TAG="tagewql";
    private ImageView goBackImage,rightImage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    /**
     * The views must be bound before initWebView and loadPage use webView; loading comes last so
     * the clients and settings are already in place for the first request.
     */
    private void initView() {
        goBackImage=findViewById(R.id.videoDetail_goBack_img);
        rightImage=findViewById(R.id.videoDetail_right_img);
        progressBar=findViewById(R.id.progressBar);
        webView=findViewById(R.id.webView);
        //
        goBackImage.setOnClickListener(this);
        // The back and close images share this activity's onClick.
        rightImage.setOnClickListener(this);
        //
        initWebView();
        //
        loadPage();
    }

    private void initWebView() {
        // JavaScript and DOM storage are enabled so scripts and local storage on the loaded page
        // work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The second call replaces the first, so OUTSIDE_OVERLAY is the style that takes effect.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocusFromTouch();
        webView.getSettings().setAllowContentAccess(true);
        // Together with overview mode on the next line, the wide viewport makes a page built for a
        // wider layout zoom out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                super.onShowCustomView(view, requestedOrientation, callback);
            }

            @Override
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load each clicked URL itself instead of
                // handing it to another app.
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            public void loadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ExchangeActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        //
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Nothing is downloaded; every download request only shows the download_fail
                // message.
                showToast(getResources().getString(R.string.download_fail));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The user id is read at load time, e.g. an id "u1" loads pageUrl followed by "u1".
     */
    private void loadPage() {
        String userId = AppConfig.getUserId(this);
        //拼接页面地址
        webView.loadUrl(pageUrl+userId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews detaches child views before destroy releases the WebView. The null check
        // covers the case where initView never assigned the field.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons simply finish this screen.
        switch (view.getId()){
            case R.id.videoDetail_goBack_img://返回上页
                finish();
                break;
            case R.id.videoDetail_right_img://关闭页面
                finish();
                break;
        }
    }


}
