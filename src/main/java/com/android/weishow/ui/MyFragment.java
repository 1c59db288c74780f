/*
 * Shows the user's avatar, nickname and coin counts, and turns the login button into a logout
 * button when a user record exists. initData finds the views and loads the stored user.
 * bindClickListeners runs once, guarded by hasLoaded, from whichever of onResume or onVisible
 * comes first, and both of those then call refreshUserInfo. The appUser field holds the last
 * database read and decides what each click does. Events 20, 24 and 34 re-read, delete or refresh
 * it, and while no user exists the views fall back to coin counts read through SPUtils.
 */
package com.android.weishow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseFragment;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.ui.GetCashActivity;
import com.android.reward.ui.WxLoginActivity;
import com.android.reward.util.ConfigInit;
import com.android.reward.util.DialogUtil;
import com.android.reward.util.SPUtils;
import com.android.reward.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import lib.base.core.event.EventMessage;
import lib.base.core.event.EventBusUtil;
import lib.base.core.play.Playable;

import java.text.DecimalFormat;

public class MyFragment extends BaseFragment implements Playable {
    public TextView cashOutText;
    public TextView settingsText;
    public ImageView avatarView;
    public TextView nicknameText;
    public TextView todayCoinText;
    public Button loginButton;
    public TextView totalCoinText;
    public TextView coinRateText;
    public RewardDbHelp rewardDb;
    public AppUser appUser;
    /**
     * Always prints two decimals; for example, 25000 coins divided by 10000 gives 2.5, which
     * prints as "2.50".
     */
    public DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached only once, but refreshUserInfo below runs on every resume, so the
        // counts pick up changes made on other screens.
        if (!hasLoaded) {
            hasLoaded = true;
            bindClickListeners();
        }
        refreshUserInfo();


    }

    /**
     * 设置rootView
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }


    public final void refreshUserInfo() {
        // Creates the database helper lazily, as initData and onNotifyMainThread also do, so
        // whichever of them runs first makes it.
        if (rewardDb == null) {
            rewardDb = new RewardDbHelperImpl();
        }
        appUser = rewardDb.queryAppUser();
        if (appUser != null) {
            showUser(appUser);
        } else {
            // With no stored user, both counts come from the two preference keys and default to 0.
            // The money line is the history count divided by 10000; for example, 25000 gives
            // "2.50".
            int historyCoins = (int) SPUtils.get(ConfigInit.getApplication(), "history_coin_count", 0);
            todayCoinText.setText(String.valueOf(SPUtils.get(ConfigInit.getApplication(), "today_coin_count", 0)));
            totalCoinText.setText(String.valueOf(historyCoins));
            coinRateText.setText(getString(R.string.rate_money, moneyFormat.format(historyCoins / 10000f)));
        }

    }

    /**
     * Called from onVisible, so the host toolbar shows the settings title while this tab is
     * selected.
     */
    public void updateTitle() {
        setToolbarTitle(getString(R.string.tab_settings));
    }

    public void bindClickListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides on the appUser field, which initData, refreshUserInfo and events 20 and
                // 24 set.
                if (appUser == null) {
                    WxLoginActivity.start(ConfigInit.getApplication());
                } else {
                    //显示退出对话框
                    View dialogView = LayoutInflater.from(ConfigInit.getApplication()).inflate(R.layout.dialog_get_cash, null);
                    // The logout dialog reuses the cash-out layout: the title is shown, the icon
                    // is hidden, and the two buttons are relabelled as logout and cancel.
                    TextView titleTv = dialogView.findViewById(R.id.tv_title);
                    titleTv.setVisibility(View.VISIBLE);
                    TextView desTv = dialogView.findViewById(R.id.tv_desc);
                    desTv.setText(R.string.user_logout_des_tip);
                    ImageView img = dialogView.findViewById(R.id.img_icon);
                    img.setVisibility(View.GONE);
                    Button okBtn = dialogView.findViewById(R.id.btn_ok);
                    okBtn.setText(R.string.my_logout);
                    Button cancelBtn = dialogView.findViewById(R.id.btn_detail);
                    cancelBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setText(R.string.cancel_option);
                    if (hostActivity == null)
                        return;
                    // Passes both buttons and DialogUtil.TYPE_LOGOUT to DialogUtil, and the
                    // dismiss listener cancels the dialog.
                    DialogUtil.showTips(hostActivity, dialogView, cancelBtn, okBtn, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    }, DialogUtil.TYPE_LOGOUT);
                }
            }
        });
        cashOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash-out needs a user. Without one, the login screen opens and a please-login
                // toast appears.
                if (appUser != null) {
                    GetCashActivity.start(hostActivity);
                } else {
                    WxLoginActivity.start(hostActivity);
                    ToastUtil.showToast(R.string.please_login);
                }
            }
        });
        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, SettingsActivity.class);
                Bundle bundle = new Bundle();
                // Both flags are sent to SettingsActivity as false.
                bundle.putBoolean("updateNickName", false);
                bundle.putBoolean("updateAll", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The views are found here, so they stay null until initData runs; refreshUserInfo and
        // showUser write to them.
        cashOutText = rootView.findViewById(R.id.tv_cashout);
        settingsText = rootView.findViewById(R.id.tv_settings);
        avatarView = rootView.findViewById(R.id.img_wxicon);
        nicknameText = rootView.findViewById(R.id.tv_nickname);
        loginButton = rootView.findViewById(R.id.btn_login);
        todayCoinText = rootView.findViewById(R.id.tv_todaycoin);
        totalCoinText = rootView.findViewById(R.id.tv_totalcoin);
        coinRateText = rootView.findViewById(R.id.tv_coinRate);
        if (rewardDb == null) {
            rewardDb = new RewardDbHelperImpl();
        }
        // Only the logged-in state is drawn here. With no user, the coin counts are filled later
        // by refreshUserInfo.
        appUser = rewardDb.queryAppUser();
        if (appUser != null) {
            showUser(appUser);
        }
    }

    /**
     * Leaving this tab needs no work, so pause is empty.
     */
    @Override
    public void pause() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisible() {
        // If there is no hostActivity yet, nothing is done, because updateTitle and showUser both
        // work through the host.
        if (hostActivity == null) {
            return;
        }
        updateTitle();
        if (!hasLoaded) {
            hasLoaded = true;
            bindClickListeners();
        }
        refreshUserInfo();

    }

    public final void showUser(AppUser user) {
        //显示用户信息
        RequestBuilder<android.graphics.drawable.Drawable> imgRequest = Glide.with(hostActivity).load(user.getUserImg()).circleCrop();
        imgRequest = imgRequest.placeholder(R.mipmap.icon_default_head);
        imgRequest.into(avatarView);
        nicknameText.setText(user.getUserName());
        loginButton.setText(R.string.my_logout);
        loginButton.setBackground(getResources().getDrawable(R.drawable.shap_logout_btn_bg));
        todayCoinText.setText(String.valueOf(user.getTodayNum()));
        // The total and the money line both use getUsableGoldNum; for example, 25000 shows "25000"
        // and "2.50".
        totalCoinText.setText(String.valueOf(user.getUsableGoldNum()));
        coinRateText.setText(getString(R.string.rate_money, moneyFormat.format((user.getUsableGoldNum() / 10000f))));

    }

    @Override
    public void onNotifyMainThread(EventMessage event) {
        if (hostActivity == null) {
            return;
        }
        // Event 20 re-reads the user. If none is found, the views keep whatever they showed
        // before.
        if (event.getCode() == 20) {
            //更新用户信息
            if (rewardDb == null) {
                rewardDb = new RewardDbHelperImpl();
            }
            appUser = rewardDb.queryAppUser();
            if (appUser != null) {
                showUser(appUser);
            }
        } else if (event.getCode() == 24) {
            if (rewardDb == null) {
                rewardDb = new RewardDbHelperImpl();
            }
            // Event 24 deletes the stored user and sets both preference counters to 0, then resets
            // every view to the logged-out state.
            rewardDb.deleteAppUser();
            appUser = null;
            //退出登录回调
            SPUtils.put(ConfigInit.getApplication(), "history_coin_count", 0);
            SPUtils.put(ConfigInit.getApplication(), "today_coin_count", 0);
            RequestBuilder<android.graphics.drawable.Drawable> imgRequest = Glide.with(hostActivity).load(R.mipmap.icon_default_head).circleCrop();
            imgRequest = imgRequest.placeholder(R.mipmap.icon_default_head);
            imgRequest.into(avatarView);
            nicknameText.setText(R.string.default_userid);
            loginButton.setText(R.string.my_login);
            loginButton.setBackground(getResources().getDrawable(R.drawable.shap_login_btn_bg));
            todayCoinText.setText(String.valueOf(0));
            totalCoinText.setText(String.valueOf(0));
            if (appUser != null) {
                coinRateText.setText(getString(R.string.rate_money, moneyFormat.format((appUser.getUsableGoldNum() / 10000f))));
            } else {
                coinRateText.setText(getString(R.string.rate_money, moneyFormat.format(0L)));
            }
            //通知其他界面，用户退出登录状态
            EventBusUtil.sendEvent(41);
        } else if (event.getCode() == 34) {
            // Event 34 runs the same refresh as onResume.
            refreshUserInfo();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
