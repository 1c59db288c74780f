/*
 * Shows the member center: the nickname, avatar, medal count, points and a horizontal
 * watch-history list, plus a full ad popup or a small red-packet icon. On create it loads the
 * cached nickname, or makes and stores a random one, and the cached ad limits and show counters.
 * Each resume fetches the profile and the history on background threads, posts the results to the
 * main thread, and then shows either the popup or the icon. The limits bean (switches, intervals
 * in minutes, frequency caps, close delays) and the counter bean (show counts and last show times,
 * saved to cache) are shared by the popup and the icon. Closing the popup, or its countdown
 * running out, leads back to the icon check.
 */
package com.company.weishow;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.adapter.HistoryAdapter;
import com.company.weishow.data.CacheStore;
import com.company.weishow.data.UserInfoParser;
import com.company.weishow.data.WatchHistoryParser;
import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.beans.RedPacketBean;
import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.beans.WatchHistoryListBean;
import com.company.weishow.net.ApiRequest;
import com.company.weishow.net.HttpClient;
import com.company.weishow.popup.AdPopup;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.listener.AdDialogCallback;
import com.company.weishow.listener.CountDownListener;
import com.company.weishow.listener.ItemClickListener;
import com.company.weishow.views.AdCountDownTimer;
import com.company.weishow.views.CircleTransform;
import com.company.weishow.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView historyRecycler;//记录列表
    HistoryAdapter historyAdapter;

    private TextView medalNumText;//勋章数量
    private TextView nickNameText;//昵称
    private ImageView headImage;//头像
    private LinearLayout historyTitleLayout;
    private RelativeLayout editSettingLayout, medalLayout, commonProblemLayout;

    private ImageView backImage, redPacketImage;
    private TextView integralText;
    /**
     * Latest known name and avatar URL; the avatar URL is forwarded to the settings screen, and
     * both are overwritten by fetchUserInfo.
     */
    private String userName = "", userImgUrl = "";
    /**
     * Set by fetchUserInfo only when the server returns profile data, and forwarded as the
     * "updateNickName" and "updateAll" extras; allUpdated drops back to false when the profile has
     * no avatar URL.
     */
    private boolean nickNameUpdated = false, allUpdated = false;
    /**
     * Backing list owned by historyAdapter; fetchWatchHistory clears and refills this same
     * instance, so the adapter never needs a new list.
     */
    private List<WatchHistoryListBean.WatchHistoryBean> watchHistory = new ArrayList<>();

    AdPopup adPopup;
    /**
     * Limits read from cache: on/off switches, minimum intervals in minutes, frequency caps and
     * auto-close delays in seconds.
     */
    private AdControllerBean adController;
    /**
     * Counters for how often and when the popup and the small icon were last shown; changed in
     * memory and saved back under "cache_adcontroller_change".
     */
    private AdControllerChangeBean adControllerChange;

    /**
     * Type reported by the popup's most recent onShow.
     */
    private String redPacketType = "0";

    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This binds views, wires clicks and loads the name and ad settings, all of which
        // onResume depends on.
        initViews();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    private void initViews() {
        nickNameText = findViewById(R.id.user_nickName_tv);
        backImage = findViewById(R.id.goBack_img);
        headImage = findViewById(R.id.user_head_img);
        historyRecycler = findViewById(R.id.recyclerView);
        editSettingLayout = findViewById(R.id.goEdtSetting_layout);
        medalLayout = findViewById(R.id.medal_layout);
        commonProblemLayout = findViewById(R.id.common_problem_layout);
        redPacketImage = findViewById(R.id.redPacket_small_img);
        integralText = findViewById(R.id.all_integral_tv);
        historyTitleLayout = findViewById(R.id.history_title_layout);
        medalNumText = findViewById(R.id.medalNum_tv);

        redPacketImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        editSettingLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        commonProblemLayout.setOnClickListener(this);


        loadUserName();
        loadAdControllers();
        nickNameText.setText(userName);
        initHistoryList();
    }

    /**
     * Reads the cached red-packet bean under "cache_red_img"; when none is cached or reading
     * throws, index_small comes from a fresh bean instead. refreshSmallAd maps "0", "1" and "2" to
     * the three icon images, and any other value leaves the current image as it is.
     */
    private String getSmallRedPacketIndex() {
        try {
            RedPacketBean redPacketBean = null;
            redPacketBean = CacheStore.getRedPacket(context, "cache_red_img");
            if (redPacketBean == null) {
                redPacketBean = new RedPacketBean();
            }
            return redPacketBean.index_small;
        } catch (Exception e) {
            e.printStackTrace();
            RedPacketBean redPacketBean = new RedPacketBean();
            return redPacketBean.index_small;
        }
    }


    /**
     * Countdown that hides the small icon; null when the configured close delay is zero or less.
     */
    private AdCountDownTimer smallAdCountdown;

    /**
     * Counts one small-ad showing only while under the frequency cap, and persists the count and
     * time so cap and interval survive restarts. A delay of e.g. 5 seconds becomes a 5000 ms
     * countdown with 1000 ms ticks that hides the icon; it replaces any earlier countdown, which
     * is cancelled. With 0 or less the icon stays until the next refresh.
     */
    private void recordSmallAdShow() {
        if (smallAdCountdown != null) {
            smallAdCountdown.cancel();
        }
        // Example: with a cap of 3 and a count already at 3, neither the count nor the show time
        // changes, so the interval check in refreshSmallAd keeps its old reference time.
        if (adControllerChange.infoAdSmall_frequency < adController.frequency_video.infoAd_small_frequency) {
            adControllerChange.infoAdSmall_frequency++;
            adControllerChange.infoSmallAdShowTime = System.currentTimeMillis();
            CacheStore.saveAdControllerChange(this, "cache_adcontroller_change", adControllerChange);
        }


        if (adController.delay_video.infoAd_small_delay_close_seconds > 0) {
            int delayCloseTime = adController.delay_video.infoAd_small_delay_close_seconds;
            smallAdCountdown = new AdCountDownTimer(delayCloseTime * 1000, 1000);
            // Only onFinish matters here: the tick callback is empty, and hiding the icon is the
            // whole effect.
            smallAdCountdown.setCountDownListener(new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    redPacketImage.setVisibility(View.GONE);
                }
            });
        } else {
            smallAdCountdown = null;
        }

        if (smallAdCountdown != null) {
            smallAdCountdown.start();
        }
    }


    /**
     * Hides the icon first so the icon and the popup are not visible together. onShow counts the
     * showing under the popup cap and may start an auto-close countdown. onClose stops that
     * countdown and runs refreshSmallAd, so the icon can appear once the popup is gone.
     */
    private void showAdPopup() {
        redPacketImage.setVisibility(View.GONE);

        adPopup = new AdPopup(this, new AdDialogCallback() {
            @Override
            public void onClose(String type) {
                cancelPopupTimer();
                refreshSmallAd();
            }

            @Override
            public void onShow(String type) {
                // Same cap rule as for the small icon, but on the popup counters: once the count
                // reaches frequency_video.infoAd_frequency, neither the count nor infoAdShowTime
                // changes.
                if (adControllerChange.infoAd_frequency < adController.frequency_video.infoAd_frequency) {
                    adControllerChange.infoAd_frequency++;
                    adControllerChange.infoAdShowTime = System.currentTimeMillis();
                    CacheStore.saveAdControllerChange(UserInfoActivity.this, "cache_adcontroller_change", adControllerChange);
                }

                if (adController.delay_video.infoAd_delay_close_seconds > 0) {
                    int delayCloseTime = adController.delay_video.infoAd_delay_close_seconds;

                    // Example: a 3-second delay gives a 3000 ms countdown; when it finishes,
                    // refreshSmallAd runs first and then the popup is dismissed.
                    popupCountdown = new AdCountDownTimer(delayCloseTime * 1000, 1000);
                    popupCountdown.setCountDownListener(new CountDownListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            refreshSmallAd();
                            if (adPopup != null) {
                                adPopup.dismiss();
                            }
                        }
                    });

                } else {
                    popupCountdown = null;
                }
                redPacketType = type;

                if (popupCountdown != null) {
                    popupCountdown.start();
                }
            }
        });

        // Skips attaching the popup when the activity is already finishing, because the anchor
        // view's window is going away.
        if (!isFinishing()) {
            adPopup.showAt(editSettingLayout);
        }
    }

    /**
     * Auto-close countdown for the popup; null when the popup's close delay is zero or less.
     */
    private AdCountDownTimer popupCountdown;

    private void cancelPopupTimer() {
        if (popupCountdown != null) {
            popupCountdown.cancel();
        }
    }

    /**
     * Shows the icon only when the small-ad switch equals 1, the count is below its cap, and more
     * than the interval has passed since the last small show. Example: with an interval of 10, the
     * limit is 600000 ms; a show 5 minutes ago is 300000 ms, so nothing changes. Math.abs makes a
     * stored time later than now count as elapsed distance. When the test fails, the icon keeps
     * its current visibility.
     */
    private void refreshSmallAd() {
        long nowTime = System.currentTimeMillis();
        long thisTime = Math.abs(nowTime - adControllerChange.infoSmallAdShowTime);

        if (adController.switch_video.infoAd_small_switch == 1 &&
                adControllerChange.infoAdSmall_frequency < adController.frequency_video.infoAd_small_frequency &&
                thisTime > adController.interval_video.infoAd_small_interval * 60 * 1000) {
            // Made visible before recordSmallAdShow, because that call may start the countdown
            // whose onFinish hides the icon again.
            redPacketImage.setVisibility(View.VISIBLE);
            recordSmallAdShow();
            String imageIndex = getSmallRedPacketIndex();
            if (imageIndex.equals("0")) {
                redPacketImage.setImageResource(R.drawable.red_packet1);
            } else if (imageIndex.equals("1")) {
                redPacketImage.setImageResource(R.drawable.red_packet2);
            } else if (imageIndex.equals("2")) {
                redPacketImage.setImageResource(R.drawable.red_packet3);
            }
        }

    }

    /**
     * Reuses the cached nickname, or makes a random 4-character one and stores it, so the same
     * name returns on later launches until the server supplies one. If the cache read throws,
     * userName keeps its previous value, which is "" on first use.
     */
    private void loadUserName() {
        try {
            userName = CacheStore.getString(this, "cache_username");
            if (TextUtils.isEmpty(userName)) {
                userName = AppInfo.randomString(4);
                CacheStore.putString(this, "cache_username", userName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal list bound to the shared watchHistory list; item clicks are handled by an empty
     * listener, so tapping an entry does nothing.
     */
    private void initHistoryList() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecycler.setLayoutManager(linearLayoutManager);

        historyAdapter = new HistoryAdapter(this, watchHistory);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Both fetches run on every resume, so a name changed on the settings screen shows up on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchUserInfo();
        fetchWatchHistory();

        // Posting through the view defers the ad decision until the view is attached and the
        // current main-thread work is done, so the popup has a window to anchor to.
        redPacketImage.post(new Runnable() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                long thisTime = Math.abs(nowTime - adControllerChange.infoAdShowTime);
                // Same three tests as refreshSmallAd but on the popup's switch, cap and interval;
                // when any test fails, the small icon is tried instead, so a single resume goes
                // down just one of the two branches.
                if (adController.switch_video.infoAd_switch == 1 &&
                        adControllerChange.infoAd_frequency < adController.frequency_video.infoAd_frequency &&
                        thisTime > adController.interval_video.infoAd_interval * 60 * 1000) {
                    showAdPopup();
                } else {
                    refreshSmallAd();
                }
            }
        });
    }

    /**
     * When nothing is cached, the nested switch, interval, frequency and delay beans are created,
     * so the chained field reads in onResume and refreshSmallAd have objects to read. A missing
     * counter bean is replaced by a fresh one, and the counts start from that bean.
     */
    private void loadAdControllers() {
        adController = CacheStore.getAdController(this, "cache_adcontroller");
        adControllerChange = CacheStore.getAdControllerChange(this, "cache_adcontroller_change");
        if (adController == null) {
            adController = new AdControllerBean();
            adController.switch_video = new AdControllerBean.SwitchVideoBean();
            adController.interval_video = new AdControllerBean.IntervalVideoBean();
            adController.frequency_video = new AdControllerBean.FrequencyVideoBean();
            adController.delay_video = new AdControllerBean.DelayVideoBean();
        }
        if (adControllerChange == null) {
            adControllerChange = new AdControllerChangeBean();
        }
    }

    /**
     * Posts the user id off the main thread, parses the reply, and applies it on the main thread.
     * If the reply is missing or errCode is not "0", the cached or a random name is shown with the
     * default avatar. If it succeeds but has no data, the name already on screen wins, then the
     * cached one, then a random one. Full data fills in name, medals, points and avatar. An
     * exception while fetching or parsing is printed and leaves the views unchanged.
     */
    private void fetchUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RequestParam> params = new ArrayList<RequestParam>();
                    String userId = AppConfig.getUserId(UserInfoActivity.this);
                    params.add(new RequestParam("userId", userId));
                    String responseInfo = HttpClient.postUserInfo(UserInfoActivity.this, params);
                    final UserInfoBean userInfoBean = UserInfoParser.parse(UserInfoActivity.this, responseInfo);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (userInfoBean == null || !userInfoBean.errCode.equals("0")) {
                                try {
                                    userName = CacheStore.getString(UserInfoActivity.this, "cache_username");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (TextUtils.isEmpty(userName)) {
                                    userName = AppInfo.randomString(4);
                                    try {
                                        CacheStore.putString(UserInfoActivity.this, "cache_username", userName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                nickNameText.setText(userName);
                                headImage.setImageResource(R.drawable.user_pic);
                                return;
                            }
                            if (userInfoBean.data == null) {
                                try {
                                    userName = CacheStore.getString(UserInfoActivity.this, "cache_username");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The name already on screen takes priority over the cached one
                                // here, unlike the error branch above.
                                if (!TextUtils.isEmpty(nickNameText.getText())) {
                                    userName = nickNameText.getText().toString();
                                }
                                if (TextUtils.isEmpty(userName)) {
                                    userName = AppInfo.randomString(4);
                                    try {
                                        CacheStore.putString(UserInfoActivity.this, "cache_username", userName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                nickNameText.setText(userName);

                                headImage.setImageResource(R.drawable.user_pic);
                                return;
                            }

                            nickNameUpdated = true;
                            allUpdated = true;
                            // Concatenation turns the value into text; a bare int passed to
                            // setText would be taken as a resource id.
                            medalNumText.setText(userInfoBean.data.medalval + "");
                            userName = userInfoBean.data.userName;
                            nickNameText.setText(userName);
                            integralText.setText(userInfoBean.data.userpoint);
                            if (context != null) {
                                try {
                                    // Caches the server's name so that later offline loads and the
                                    // fallback branches show it.
                                    CacheStore.putString(UserInfoActivity.this, "cache_username", userName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            userImgUrl = userInfoBean.data.userImg;
                            if (!TextUtils.isEmpty(userImgUrl)) {
                                allUpdated = true;
                                // Stops before Glide starts a load for an activity that is
                                // finishing or has no context.
                                if (context == null || isFinishing()) {
                                    return;
                                }
                                Glide.with(UserInfoActivity.this).load(userImgUrl)
                                        .placeholder(R.drawable.user_pic).transform(new CircleTransform(UserInfoActivity.this))
                                        .into(headImage);
                            } else {
                                // The name may be fresh while allUpdated still reports false,
                                // because no avatar URL came back.
                                allUpdated = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Sends the user id with hyphens removed, unlike fetchUserInfo, which sends it unchanged. On
     * the main thread, a parsed reply clears the list and refills it only when errCode is "0", so
     * an error reply empties the history. An unparsable reply keeps the old entries. The title and
     * list are hidden whenever the list ends up empty.
     */
    private void fetchWatchHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RequestParam> listParams = new ArrayList<RequestParam>();
                    String userId = AppConfig.getUserId(UserInfoActivity.this);
                    userId = userId.replace("-", "");
                    listParams.add(new RequestParam("userId", userId));
                    String responseInfo = ApiRequest.post(UserInfoActivity.this, listParams,
                            AppConfig.getBaseUrl(UserInfoActivity.this) + "/watch/queryWatchHistory");
                    final WatchHistoryListBean watchHistoryListBean = WatchHistoryParser.parse(UserInfoActivity.this, responseInfo);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (watchHistoryListBean != null) {
                                watchHistory.clear();
                                if (watchHistoryListBean.errCode.equals("0")) {
                                    watchHistory.addAll(watchHistoryListBean.watchHistory);
                                }
                                historyAdapter.notifyDataSetChanged();
                            }
                            if (watchHistory.size() <= 0) {
                                historyTitleLayout.setVisibility(View.GONE);
                                historyRecycler.setVisibility(View.GONE);
                            } else {
                                historyTitleLayout.setVisibility(View.VISIBLE);
                                historyRecycler.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.goBack_img:
                backToHomeTab();
                break;

            // Passes the avatar URL, the name as currently displayed (which may differ from
            // userName) and both update flags to the settings screen.
            case R.id.goEdtSetting_layout: {
                intent = new Intent(UserInfoActivity.this, MySettingActivity.class);
                bundle = new Bundle();
                bundle.putString("userImg", userImgUrl);
                bundle.putString("userName", nickNameText.getText().toString());
                bundle.putBoolean("updateNickName", nickNameUpdated);
                bundle.putBoolean("updateAll", allUpdated);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;

            case R.id.medal_layout:
                EventTracker.onEvent(this, "Click_medal");
                startActivity(new Intent(UserInfoActivity.this, MyMedalActivity.class));
                break;

            case R.id.common_problem_layout:
                startActivity(new Intent(UserInfoActivity.this, MyCommonProblemActivity.class));
                break;

            // Opens a fixed web page in whichever app handles ACTION_VIEW for that URL.
            case R.id.redPacket_small_img:
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://engine.tuicoco.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID"));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Returning true consumes the back key, so this activity is not finished; the key switches
     * tabs through backToHomeTab instead.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHomeTab();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Acts only when the host's tab is not "tab1": it then calls refreshCurrentTab on the parent
     * activity. On "tab1", back does nothing.
     */
    private void backToHomeTab() {
        if (!MainLaunchActivity.tabHost.getCurrentTabTag().equals("tab1")) {
            ((MainLaunchActivity) getParent()).refreshCurrentTab();
        }
    }

    /**
     * Stops the popup and small-ad countdowns and closes the popup so none outlives the activity's
     * window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPopupTimer();
        if (smallAdCountdown != null) {
            smallAdCountdown.cancel();
        }
        if (adPopup != null) {
            adPopup.dismiss();
        }

    }
}
