/*
 * Asks DrawVideoLoader for one screen-sized draw-video ad. When the ad renders, it is wrapped in a
 * SubTiktokBean and appended to the caller's video list, and the adapter is told so the pager
 * gains a page.
 */
package app.feed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import ad.loader.DrawVideoLoader;
import com.android.weishow.video.adapter.VideoRecyclerAdapter;
import com.android.weishow.video.bean.SubTiktokBean;
import com.android.weishow.video.bean.TiktokBean;

import ad.sdk.core.model.AdRequest;
import lib.ad.sdk.api.feed.FeedAdListener;

import java.util.List;

/**
 * Puts a full-screen draw-video ad page ("drawvideo" scene) after the videos loaded so far.
 */
public class DrawVideoAdHelper {

    public static void appendAd(Activity activity, final List<TiktokBean> videos, final VideoRecyclerAdapter adapter) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setActivity(activity);
        builder.setAdType("drawvideo");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The ad size is the whole display in pixels, width then height; a 1080 by 2340 screen
        // gives {1080, 2340}.
        builder.setAdSize(new int[]{metrics.widthPixels, metrics.heightPixels});
        DrawVideoLoader loader = new DrawVideoLoader(builder.build());
        loader.setListener(new FeedAdListener() {
            @Override
            public void onRenderSuccess(View adView, float width, float height) {
                SubTiktokBean bean = new SubTiktokBean();
                bean.setAdView(adView);
                videos.add(bean);
                // The bean was added at the end, so its index is size minus one. Notifying only
                // that insert leaves the pages already shown in place.
                adapter.notifyItemInserted(videos.size() - 1);
            }
        });
        loader.loadScene();
    }
}
