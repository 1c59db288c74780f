// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/** One placeholder feed ad: the title "Ad", no pictures, a web page that says "Ad". */
public class NativeResponse {
    private final Context context;

    public NativeResponse(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAppPackage() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    public boolean isDownloadApp() {
        return false;
    }

    public WebView getWebView() {
        WebView webView = new WebView(context);
        webView.loadData("Ad", "text/plain", "UTF-8");
        return webView;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }

    @Override
    public String toString() {
        return "NativeResponse{Ad}";
    }
}
