/*
 * Handles clicks and shows for one of the library's own native ads. onExposure stores the view and
 * may report a show; onClicked then reports the click and opens the target chosen by click_effect,
 * through downloadApp, an in-app WebViewActivity, the system browser or a market link. Show and
 * click reports go both to the base type and to ReportUtils.reportApi, but only while the
 * inherited isExposure or isClicked flag is false. onExposure must come first: without a stored
 * view, onClicked only logs and returns.
 */
package com.library.sdk.gs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.library.common.utils.LogUtils;
import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.activity.WebViewActivity;
import com.library.sdk.basead.bean.ClickEffect;
import com.library.sdk.basead.util.ReportUtils;

import java.io.Serializable;

public class GsNativeAdBean extends NativeAdBean implements Serializable {
    private String TAG = "GsNativeAdBean";

    @Override
    public void onClicked(String desc) {
        // Without a prior onExposure there is no view and so no Context to start activities from;
        // the click is dropped unreported.
        if (view == null) {
            LogUtils.print("NativeAdBean", "native at do not invork onExposure!");
            return;
        }
        reportClick();
        try {
            if(TextUtils.equals(getProvider(),"")){
                at_download_url = ReportUtils.getInstance().replaceClickPosition(at_download_url, click_position);
            }
            // Effects are compared with TextUtils.equals, so a null or unknown click_effect
            // matches no branch: the click is reported but opens nothing.
            if (TextUtils.equals(ClickEffect.DOWNLOAD.getValue(), click_effect)) {

                downloadApp();

            } else if (TextUtils.equals(ClickEffect.REDIRECT_PAGE.getValue(), click_effect)) {

                Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, at_download_url);
                // NEW_TASK lets the activity start even when the view's Context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);

            } else if (TextUtils.equals(ClickEffect.REDIRECT_BROWSER.getValue(), click_effect)) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(at_download_url));
                // Needs an app that handles the URL; otherwise ActivityNotFoundException is thrown
                // and caught by the outer catch.
                view.getContext().startActivity(intent);

            } else if (TextUtils.equals(ClickEffect.REDIRECT_GP.getValue(), click_effect)) {
                try {
                    //应用市场下载
                    if (at_download_url.startsWith("market")) {
                        // Only URLs starting with "market" go straight to ACTION_VIEW; all others,
                        // including web store pages, load in WebViewActivity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(at_download_url));
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(WebViewActivity.EXTRA_URL, at_download_url);
                        view.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    // A failed market or web launch stops here and is only printed; it does not
                    // reach the outer catch.
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(ClickEffect.OPEN_DETAIL.getValue(), click_effect)) {

                // Takes the same downloadApp path as DOWNLOAD.
                downloadApp();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onExposure(View view, String desc) {
        // This two-argument form always asks for a show report.
        onExposure(view, desc, true);

    }

    /**
     * Stores view and desc even when isReport is false, so later clicks still work without a show
     * report; passing a null view clears the stored one, and onClicked then drops clicks.
     */
    public void onExposure(View view, String desc, boolean isReport) {
        this.view = view;
        this.description = desc;
        if (view != null && isReport) {
            reportShow();
        }
    }

    @Override
    protected void reportClick() {

        // Guarded by isClicked, so a repeat click sends no second CLICK event, provided the base
        // call sets that flag.
        if (!isClicked) {
            super.reportClick();
            ReportUtils.getInstance().reportApi(ReportEvent.CLICK, this);
        }

    }

    public void reportDownload() {

        // A download counts as a click only once onExposure has stored a view.
        if (view != null) {
            reportClick();
        }
    }

    /**
     * 上报展示
     */
    @Override
    protected void reportShow() {

        // The SHOW event goes out only while isExposure is still false.
        if (isExposure == false) {
            super.reportShow();
            ReportUtils.getInstance().reportApi(ReportEvent.SHOW, this);
        }
    }
}
