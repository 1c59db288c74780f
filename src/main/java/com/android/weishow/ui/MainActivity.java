/*
 * Hosts the app's four tab pages in a ViewPager kept in step with a RadioGroup, and drives an
 * interstitial ad. initView builds the fragment list, wires both listeners and starts the first ad
 * load. A page change updates the status bar and toolbar, sends a stats event, checks the matching
 * tab and then tells each Playable page whether it is showing. A tab click maps the checked
 * child's index back to a page, so the RadioGroup's child order must match the fragment list
 * order. The single interstitialAd is created once, loaded again after each show attempt on event
 * 115, and destroyed in onDestroy.
 */
package com.android.weishow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;
import com.android.reward.ui.RewardFragment;
import com.android.reward.util.UIUtils;
import com.android.weishow.video.ui.CollectListFragment;
import com.android.weishow.video.ui.RecommFragment;

import lib.ad.core.listener.interstitial.AdListener;
import ad.loader.InterstitialLoader;
import lib.ad.core.request.AdError;
import ad.sdk.core.model.AdRequest;
import lib.base.core.event.EventMessage;
import lib.base.core.event.Stats;
import lib.base.core.play.Playable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.fragment_vp)
    public ViewPager fragmentVp;
    @BindView(R.id.tabs_rg)
    public RadioGroup tabsRg;
    /**
     * Page order here is the tab order: page i is shown when the i-th RadioGroup child is checked,
     * and updateFragmentVisibility walks this same list by index.
     */
    public List<Fragment> fragments;
    public InterstitialLoader interstitialAd; // 插屏对象
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // The initial capacity of 4 matches the four pages added below.
        fragments = new ArrayList<>(4);
        fragments.add(RecommFragment.newInstance());
        fragments.add(CollectListFragment.newInstance());
        fragments.add(RewardFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        // The adapter keeps a reference to this same list object rather than its own list.
        fragmentVp.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        fragmentVp.addOnPageChangeListener(pageChangeListener);
        tabsRg.setOnCheckedChangeListener(checkedChangeListener);
        // With four pages, a limit of 4 keeps every page alive once it is created, so leaving a
        // tab does not destroy its fragment; instead, pause and onVisible go through Playable.
        fragmentVp.setOffscreenPageLimit(4);
        // This only starts a load; the ad is shown later, when event 115 arrives and the loader
        // reports ready.
        showInterstitialAd();//加载插屏广告逻辑
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Position 0 gets a hidden toolbar and a transparent status bar, and every other page
            // gets colorPrimary with the toolbar shown. The isStatusBarTransparent checks change
            // the mode only when it differs from the one wanted.
            if (position <= 0) {
                toolbar.setVisibility(View.GONE);
                applyStatusBarColor(android.R.color.transparent);
                if (!isStatusBarTransparent()) {
                    setStatusBarTransparent(true);
                }
            } else {
                applyStatusBarColor(R.color.colorPrimary);
                if (isStatusBarTransparent()) {
                    setStatusBarTransparent(false);
                }
                toolbar.setVisibility(View.VISIBLE);
            }
            // Each index from 0 to 3 sends exactly one stats event, and any other index sends
            // none.
            if(position == 0){
                Stats.onEvent("home_tab", null);
            }else if(position == 1){
                Stats.onEvent("collect_tab", null);
            }else if(position == 2){
                Stats.onEvent("task_tab", null);
            }else if(position == 3){
                Stats.onEvent("my_tab", null);
            }

            ((RadioButton) tabsRg.getChildAt(position)).setChecked(true);

            // This runs after the tab button is checked. Checking it fires checkedChangeListener,
            // which calls setCurrentItem with this same index.
            updateFragmentVisibility(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Finds the checked button's index among the group's children and shows that page. An
            // id that matches no child leaves the pager where it is.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    fragmentVp.setCurrentItem(i);
                    return;
                }
            }
        }
    };

    /**
     * Returns the list's fragments by position, and a null list gives a count of 0.
     */
    public class FragmentListAdapter extends SmartFragmentStatePagerAdapter {
        public List<Fragment> items;

        public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> items) {
            super(fragmentManager);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            return items.get(position);
        }
    }

    /**
     * 根据不同的tab条目更新视频列表是否可见的状态
     *
     * @param newTabPosition  tab 条目的位置
     */
    public final void updateFragmentVisibility(int newTabPosition) {
        // Calls onVisible on the Playable at newTabPosition and pause on every other Playable
        // page, skipping pages that are not Playable. A null entry ends the method, so pages after
        // it get neither call.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment frag = fragments.get(i);
            if (frag == null) {
                return;
            }
            if (frag instanceof Playable) {
                Playable page = (Playable) frag;
                if (i == newTabPosition) {
                    page.onVisible();
                } else {
                    page.pause();
                }
            }
        }
    }
    /** 展示插屏逻辑*/
    public final void showInterstitialAd() {
        // The loader is built only on the first call; later calls just start another load on the
        // same object.
        if(interstitialAd == null){
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setActivity(this);
            builder.setAdType("interstitial");
            // The width is the full screen width, and the height is passed as 0.
            builder.setAdSize(new int[]{UIUtils.getScreenWidth(this), 0});
            interstitialAd = new InterstitialLoader(builder.build());
            // All three callbacks are empty, so a failure, a show or a close changes nothing in
            // this activity.
            interstitialAd.setListener(new AdListener() {
                @Override
                public void onAdFailed(AdError error) {

                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
        interstitialAd.loadScene();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interstitialAd stays null if initView never reached showInterstitialAd.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }
    @Override
    public void onNotifyMainThread(EventMessage event) {
        // On event 115 the ad is shown only if a load has finished, and a new load starts either
        // way so that a later event can find one ready.
        if (event.getCode() == 115) {
            if (interstitialAd != null) {
                if (interstitialAd.isReady()) {
                    interstitialAd.show(this);
                }
                interstitialAd.loadScene();
            }
        } else if (event.getCode() == 6) {
            // Task 2 (watch videos) sends the user to the video tab.
            fragmentVp.setCurrentItem(0);
        }
    }
}
