/*
 * Shows a splash ad on launch when the cached ad settings allow it, then opens MainLaunchActivity
 * and finishes. onCreate starts two services and loads the ad-control beans from CacheStore,
 * building empty defaults when none are cached. It then either requests an ad or jumps straight
 * on. While the ad loads, an 8-second timeout timer runs; once an ad arrives, a display countdown
 * replaces it. Every exit route sets jumpSource and calls jumpToMain, which acts fully only on its
 * first call and counts a shown splash for skip, countdown end and ad click.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.MyService.InitService;
import com.company.weishow.data.CacheStore;
import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.floatwindow.FloatWindowService;
import com.company.weishow.listener.CountDownListener;
import com.company.weishow.views.AdCountDownTimer;
import com.library.sdk.AdSdk;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.listener.ADLoadListener;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private ViewGroup splashContainer;
    private TextView skipView;
    private AdCountDownTimer timeoutCountDown;
    private static final String skipTextFormat = "点击跳过 %d";
    /**
     * Set just before each jumpToMain call; only 1, 4 and 5 make jumpToMain count the splash
     * toward the frequency cap.
     */
    private int jumpSource = 0;  // 1 点击广告   2 广告关闭   3 加载失败   4 点击跳过   5 倒计时结束   6 超时
    private AdCountDownTimer splashCountDown;
    /**
     * Guards jumpToMain so that only the first of several racing exit callbacks opens the main
     * screen; it is read and written under the activity's lock.
     */
    private boolean hasNotJumped = true;
    /**
     * Limits read from cache: the ad switch, the frequency cap, the minimum interval in minutes
     * and the display length in seconds.
     */
    private AdControllerBean adControllerBean;
    /**
     * Persisted counters: how many splashes have been counted and when the last one was counted;
     * both are compared against adControllerBean's limits.
     */
    private AdControllerChangeBean adControllerChangeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadAdController must run before the ad check below, because that check reads both
        // beans and needs them non-null.
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);

        startServices();
        loadAdController();

        //配置倒计时  超时跳转到主页
        timeoutCountDown = new AdCountDownTimer(8000L, 1000L);
        timeoutCountDown.setCountDownListener(new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                jumpSource = 6;
                cancelSplashCountDown();
                jumpToMain();
            }
        });

        //点击跳过按钮
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSource = 4;
                jumpToMain();
            }
        });

        // Milliseconds since the last counted splash; abs keeps the value non-negative if the
        // stored time is ahead of the clock.
        long interval = Math.abs(System.currentTimeMillis() - adControllerChangeBean.splashAdShowTime);
        // All three conditions must hold to try an ad: the switch equals 1, the count is below the
        // cap, and the interval exceeds splashAd_interval minutes in ms (for example 30 gives
        // 1,800,000 ms). Even then the ad is requested only when MyApplication.appReady is true;
        // otherwise the splash is skipped.
        if (adControllerBean.switch_video.splashAd_switch == 1
                && adControllerChangeBean.splashAd_frequency < adControllerBean.frequency_video.splashAd_frequency
                && interval > adControllerBean.interval_video.splashAd_interval*60*1000) {
            if (MyApplication.appReady) {
                loadSplashAd();
            } else {
                jumpToMain();
            }
        } else {
            jumpToMain();
        }

    }

    /**
     * Starts the float-window service with an action string, then the init service; neither is
     * awaited before the ad decision.
     */
    private void startServices() {
        Intent intent = new Intent(this, FloatWindowService.class);
        intent.setAction("service_action_adContorller");
        startService(intent);

        startService(new Intent(this, InitService.class));
    }

    /**
     * Reads both beans from CacheStore by key. A missing controller bean gets fresh nested beans
     * so later reads such as switch_video.splashAd_switch never hit null; the ad check then
     * depends on those beans' default field values.
     */
    private void loadAdController() {
        adControllerBean = CacheStore.getAdController(this, "cache_adcontroller");
        adControllerChangeBean = CacheStore.getAdControllerChange(this, "cache_adcontroller_change");

        if (adControllerBean == null) {
            adControllerBean = new AdControllerBean();

            AdControllerBean.SwitchVideoBean switchVideoBean = new AdControllerBean.SwitchVideoBean();
            adControllerBean.switch_video = switchVideoBean;

            AdControllerBean.IntervalVideoBean intervalVideoBean = new AdControllerBean.IntervalVideoBean();
            adControllerBean.interval_video = intervalVideoBean;

            AdControllerBean.FrequencyVideoBean frequencyVideoBean = new AdControllerBean.FrequencyVideoBean();
            adControllerBean.frequency_video = frequencyVideoBean;

            AdControllerBean.DelayVideoBean delayVideoBean = new AdControllerBean.DelayVideoBean();
            adControllerBean.delay_video = delayVideoBean;
        }
        if (adControllerChangeBean == null) {
            adControllerChangeBean = new AdControllerChangeBean();
        }
    }

    /**
     * Starts the timeout timer, then requests an ad into splashContainer, and the listener's
     * callbacks decide when to leave. If the request throws, both timers are cancelled and
     * jumpToMain runs with jumpSource unchanged.
     */
    private void loadSplashAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                timeoutCountDown.start();
            }
        }).start();

        try {
            AdSdk.clientZone("4362")
                    .activity(this)
                    .layout(splashContainer)
                    .requestSplashAd(new ADLoadListener<String>() {
                        @Override
                        public void onADLoaded(String result) {
                            Log.e("SplashActivity", "onADLoaded");
                            cancelTimeoutCountDown();
                            skipView.setVisibility(View.VISIBLE);
                            // Display length defaults to 5 s and is replaced only by a positive
                            // splashAd_delay_close_seconds; for example, 3 gives a 3000 ms
                            // countdown ticking every 1000 ms.
                            int seconds = 5;
                            if (adControllerBean.delay_video.splashAd_delay_close_seconds > 0) {
                                seconds = adControllerBean.delay_video.splashAd_delay_close_seconds;
                            }
                            long delay_close_time_ms = seconds * 1000;

                            splashCountDown = new AdCountDownTimer(delay_close_time_ms, 1000L);
                            splashCountDown.setCountDownListener(new CountDownListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division truncates, so 2999 ms left shows as 2.
                                    skipView.setText(millisUntilFinished / 1000 + " | " + getString(R.string.click_to_skip));
                                }

                                @Override
                                public void onFinish() {
                                    jumpSource = 5;
                                    cancelTimeoutCountDown();
                                    jumpToMain();
                                }
                            });
                            splashCountDown.start();
                        }

                        @Override
                        public void onADClicked(NativeAdBean nativeAdBean) {
                            super.onADClicked(nativeAdBean);
                            jumpSource = 1;
                            jumpToMain();
                        }

                        @Override
                        public void onADClosed() {
                            super.onADClosed();
                            jumpSource = 2;
                            jumpToMain();
                        }

                        @Override
                        public void onADError(ADException e) {
                            super.onADError(e);
                            jumpSource = 3;
                            jumpToMain();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            cancelTimeoutCountDown();
            cancelSplashCountDown();
            jumpToMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops both timers so that neither can fire jumpToMain after the activity is destroyed.
        cancelSplashCountDown();
        cancelTimeoutCountDown();
    }

    private void cancelTimeoutCountDown() {
        if (timeoutCountDown != null) {
            timeoutCountDown.cancel();
        }
    }

    private void cancelSplashCountDown() {
        if (splashCountDown != null) {
            splashCountDown.cancel();
        }
    }

    /**
     * Synchronized so that two exit callbacks cannot both pass the hasNotJumped check. The first
     * call stops both timers and updates the counters only for sources 4, 5 and 1, and only while
     * below the cap. It then saves the counters, opens MainLaunchActivity and finishes; later
     * calls only cancel the timers and finish.
     */
    private void jumpToMain() {
        synchronized (SplashActivity.this) {
            if (hasNotJumped) {
                hasNotJumped = false;
                cancelTimeoutCountDown();
                cancelSplashCountDown();

                if (jumpSource == 4
                        || jumpSource == 5
                        || jumpSource == 1) {
                    // For example, with cap 3 and count 2, the count becomes 3 and the time is
                    // stamped. At a count of 3 nothing is recorded, and the check in onCreate then
                    // skips the ad.
                    if (adControllerChangeBean.splashAd_frequency < adControllerBean.frequency_video.splashAd_frequency) {
                        ++adControllerChangeBean.splashAd_frequency;
                        adControllerChangeBean.splashAdShowTime = System.currentTimeMillis();
                        CacheStore.saveAdControllerChange(this, "cache_adcontroller_change", adControllerChangeBean);
                    }
                }

                Intent intent = new Intent(SplashActivity.this, MainLaunchActivity.class);
                startActivity(intent);
                finish();
            } else {
                cancelTimeoutCountDown();
                cancelSplashCountDown();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
