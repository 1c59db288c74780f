/*
 * Gives every screen shared lifecycle behaviour: onCreate sets the context, starts event tracking
 * and inflates the layout that the subclass returns from getLayoutId. Each resume records a page
 * view. Every resume after the first asks the server for login points. While a cached flag still
 * reads "true", each resume also registers the user on a background thread. A cached random
 * username and the "add_new_user" flag in CacheStore are the state these steps share. Subclasses
 * also get a long toast helper and recordVideoView, which sends a watch record and uploads the
 * video details.
 */
package com.company.weishow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.company.weishow.data.CacheStore;
import com.company.weishow.data.FavoriteResultParser;
import com.company.weishow.data.UserInfoParser;
import com.company.weishow.beans.ActionResult;
import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.beans.VideoDetailBean;
import com.company.weishow.net.ApiService;
import com.company.weishow.net.HttpClient;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.listener.CollectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动父类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned to this in onCreate before anything else runs, so any helper that reads it depends
     * on onCreate having run first.
     */
    protected Context context;
    /**
     * Starts at "0" and becomes "1000" at the end of the first onResume, so the points request is
     * skipped on an instance's first resume and made on every later one.
     */
    public String resumeState = "0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        EventTracker.init(context);
        // getLayoutId is called only after super.onCreate and tracker setup, so a subclass may
        // inspect its intent or call finish from inside it.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();


    @Override
    protected void onResume() {
        super.onResume();
        //
        EventTracker.trackPage(context,false);
        //
        if(!resumeState.equals("0")){
            showGainPointsToast();
        }
        resumeState="1000";
        //
        if(getAddNewUserFlag().equals("true")){
            // The flag defaults to "true" when missing or empty, so a fresh install registers on
            // its first resume and retries on every resume until the server reply clears the flag.
            addAppUser();
        }
    }

    /**
     * A cached name is returned unchanged, and an empty one is replaced by a saved random
     * 4-character string. If the read throws, the result is "user" plus 4 random characters. If
     * only the save throws, the fresh 4 characters get 4 more appended, giving 8.
     */
    private String getCachedUsername() {
        String userName = "user";
        try {
            userName = CacheStore.getString(getApplicationContext(), "cache_username");
            if (TextUtils.isEmpty(userName)) {
                userName = AppInfo.randomString(4);
                CacheStore.putString(getApplicationContext(), "cache_username", userName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userName = userName + AppInfo.randomString(4);
        }

        return userName;
    }

    private String getAddNewUserFlag() {
        String flag = "true";
        try {
            // If this read throws, flag keeps its "true" default, so a cache failure leads to
            // another registration attempt.
            flag = CacheStore.getString(getApplicationContext(), "add_new_user");
            if (TextUtils.isEmpty(flag)) {
                flag = "true";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }



    private void addAppUser() {
        // HttpClient.post returns the response body directly, so the request runs on its own
        // thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String baseUrl = AppConfig.getBaseUrl(getApplicationContext());
                String url = baseUrl + "/user/addAppUser";
                // Dashes are stripped from the stored id, e.g. "ab-12-cd" is sent as "ab12cd".
                String userId = AppConfig.getUserId(getApplicationContext()).replace("-", "");
                List<RequestParam> params = new ArrayList<>();
                params.add(new RequestParam("userId", userId));
                params.add(new RequestParam("userName", getCachedUsername()));
                String res = HttpClient.post(getApplicationContext(), url, params);
                UserInfoBean bean = UserInfoParser.parse(getApplicationContext(), res);
                // Error codes "0" and "1003" are both treated as success and stop later attempts.
                // A null parse or any other code leaves the flag as it is, so the next resume
                // tries again.
                if(bean!=null&&(bean.errCode.equals("0")||bean.errCode.equals("1003"))){
                    try {
                        CacheStore.putString(getApplicationContext(), "add_new_user", "false");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    /**
     * 观看视频
     */
    public void recordVideoView(String videoId, final VideoDetailBean videoDetail, final String videoType, final String userId) {
        // Two independent requests are sent. Only the watch-record reply is examined, and any code
        // other than "0" shows the watch_video message.
        ApiService.addWatchRecord(getApplicationContext(), videoId, userId, new CollectCallback() {
            @Override
            public void onResult(String body) {
                final ActionResult result = FavoriteResultParser.parse(getApplicationContext(), body);
                if (result != null) {
                    if(!result.code.equals("0")){
                        // The toast is posted to the main looper so it shows on the UI thread,
                        // whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.watch_video));
                            }
                        });
                    }
                }
            }
        });

        // The reply to the detail upload is ignored.
        ApiService.uploadVideoDetail(getApplicationContext(), videoDetail, userId, videoType, new CollectCallback() {
            @Override
            public void onResult(String body) {
            }
        });

    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    private void showGainPointsToast() {
        // The toast appears only when the reply parses, errCode is "0", data is present and
        // gainpoints is not "0". For example, gainpoints "5" shows the login string, then "+5",
        // then the integral string.
        ApiService.getLoginPoints(this, new CollectCallback() {
            @Override
            public void onResult(String body) {
                try {
                    final UserInfoBean info = UserInfoParser.parse(getApplicationContext(), body);
                    //积分提示
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null && info.errCode.equals("0") && info.data != null) {
                                if(!info.data.gainpoints.equals("0")){
                                    showToast(getString(R.string.login)+"+" + info.data.gainpoints + getString(R.string.integral));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onPause() {
        // Passing zero for both animations turns off the transition for this screen, and it is
        // called before super.onPause.
        overridePendingTransition(0,0);
        super.onPause();
        // Pairs with trackPage(context,false) in onResume, marking the page as left.
        EventTracker.trackPage(context,true);
    }
}
