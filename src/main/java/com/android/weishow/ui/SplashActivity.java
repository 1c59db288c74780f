/*
 * Launch screen that fixes the screen orientation, loads a splash ad into splash_container and
 * then moves on to MainActivity. A load failure, a skip or a time-over each calls
 * goToMainActivity, which starts MainActivity and finishes this activity. An ad click does
 * nothing. onResume and onPause report page views to MobclickAgent.
 */
package com.android.weishow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import alroto.younearme.videoshow.R;

import com.android.reward.util.DevicesUtils;
import com.umeng.analytics.MobclickAgent;

import ad.sdk.core.adapter.splash.SplashAdListener;
import ad.loader.SplashAdLoader;
import ad.sdk.core.model.AdRequest;

/**
 * app启动页，显示splash广告
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //固定屏幕方向
        DevicesUtils.fixedOrientation(this );
        //加载开屏广告
        loadSplashAd(findViewById(R.id.splash_container));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面展示统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面展示统计
        MobclickAgent.onResume(this);
    }


    /**
     * 加载开屏广告
     *
     * @param adContainer 装载广告View的容器
     */
    public final void loadSplashAd(ViewGroup adContainer) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setActivity(this);
        builder.setContainer(adContainer);
        // The ad size is fixed at 1080 by 1920 rather than read from the screen.
        builder.setAdSize(new int[]{1080, 1920});
        builder.setAdType("splash");
        SplashAdLoader adLoader = new SplashAdLoader(builder.build());
        adLoader.setListener(new SplashAdListener() {
            @Override
            public void onLoadFailed(lib.ad.core.request.AdError error) {
                goToMainActivity();
            }

            @Override
            public void onAdSkip() {
                super.onAdSkip();
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                goToMainActivity();
            }

            @Override
            public void onAdClick() {

            }


        });
        // The listener is set before load, so every result of the load reaches it.
        adLoader.load();
    }


    /**
     * 跳转到主界面
     */
    public final void goToMainActivity() {
        // Finishing takes the splash off the back stack, so pressing Back in MainActivity does not
        // return here.
        MainActivity.launch(this);
        finish();
    }


}
