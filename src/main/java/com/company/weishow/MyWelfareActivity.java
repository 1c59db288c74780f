/*
 * Runs the daily sign-in and points page. Each onResume sends a sign-in request. Both it and
 * refreshUserInfo, which runs when a sign cell in the adapter is tapped, parse the reply into a
 * UserInfoBean and post it to the handler as message 10000. On the thread that created the
 * activity, updateView rebuilds the horizontal sign-in list with a fixed seven-entry points table.
 * It then shows the signed-day count and either today's points or the not-signed text. The back
 * image and the back key both go through backToHomeTab.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.adapter.GrowthHorizontalRecyclerViewAdapter;
import com.company.weishow.data.UserInfoParser;
import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.net.ApiService;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.NetworkUtil;
import com.company.weishow.utils.SignUtils;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyWelfareActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView signRecyclerView;
    private GrowthHorizontalRecyclerViewAdapter adapter;
    private TextView exchangeTv;
    private ImageView backImg;
    private TextView signDaysTv;
    private TextView integralTv;

    private TextView signInTv;

    private TextView notSignTv;

    private LinearLayout signLayout;

    /**
     * This holds the last parsed reply and is overwritten by every sign-in or refresh callback.
     */
    UserInfoBean userInfo = null;

    /**
     * The handler is created during field initialization, so it is bound to that thread's looper.
     * Network callbacks post to it instead of touching views directly.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 10000:

                    // obj can be null when parsing failed; updateView handles that case.
                    UserInfoBean infoBean = (UserInfoBean)msg.obj;

                    updateView(infoBean);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeState = "0";
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growthintegrale;
    }

    private void initViews() {

        backImg = findViewById(R.id.goBack_img);
        signRecyclerView = findViewById(R.id.sign_recyclerView);
        exchangeTv = findViewById(R.id.goExchange_tv);
        signDaysTv = findViewById(R.id.sign_days_tv);
        integralTv = findViewById(R.id.current_integralNum_tv);
        signInTv = findViewById(R.id.sign_in_tv);
        notSignTv = findViewById(R.id.not_sign_tv);

        signLayout = findViewById(R.id.sign_layout);

        exchangeTv.setOnClickListener(this);
        backImg.setOnClickListener(this);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        // Sign cells scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        signRecyclerView.setLayoutManager(layoutManager);
    }

    private void updateView(UserInfoBean infoBean) {

        // The section is hidden first and made visible again only when the reply carries data, so
        // a failed reply leaves it hidden.
        signLayout.setVisibility(View.GONE);


        if (infoBean == null || infoBean.data == null) {



            // The toast depends on connectivity: with a network it reports a sign-in failure, and
            // without one it reports a network failure.
            if(NetworkUtil.isNetworkAvailable(this)) {
                showToast(getString(R.string.sign_failure));
            } else {
                showToast(getString(R.string.network_failure));
            }


        }

        if (infoBean != null && infoBean.data != null) {

            signLayout.setVisibility(View.VISIBLE);

            UserInfoBean.DataBean userData = infoBean.data;

            List<String> dayPointList = new ArrayList<>();

            // There is one fixed label per position in a seven-entry cycle; the list is stored on
            // userData so the adapter can read it.
            dayPointList.add("+16");
            dayPointList.add("+26");
            dayPointList.add("+166");
            dayPointList.add("+26");
            dayPointList.add("+36");
            dayPointList.add("+66");
            dayPointList.add("+426");

            userData.dayPointList = dayPointList;

            adapter = new GrowthHorizontalRecyclerViewAdapter(this, userData);

            signRecyclerView.setAdapter(adapter);

            adapter.setOnSignClickListener(new GrowthHorizontalRecyclerViewAdapter.OnSignClickListener() {
                @Override
                public void onSignClick(View view, int position) {

                    refreshUserInfo();
                }
            });

            // weekNum is used as a 1-based position, so it must stay between 0 and 7. For example,
            // 3 reads index 2, "+166".
            int weekNum = SignUtils.parseDayTag(userData.signDayTag);

            boolean signStatus = isSignedToday(userData);

            // signDay is formatted into the signed_days string resource.
            signDaysTv.setText(getString(R.string.signed_days,infoBean.data.signDay));


            // When weekNum is 0, a user signed today sees the last entry "+426" and one not signed
            // sees the first entry "+16".
            if (weekNum != 0) {

                integralTv.setText(dayPointList.get(weekNum - 1) + getString(R.string.integral));

            } else if (signStatus) {

                integralTv.setText(dayPointList.get(6) + getString(R.string.integral));
            } else {
                integralTv.setText(dayPointList.get(weekNum) + getString(R.string.integral));
            }


            // Signed and not-signed states are opposite: exactly one of the not-signed text and
            // the points plus sign-in text pair is visible.
            if (signStatus) {

                notSignTv.setVisibility(View.GONE);

                integralTv.setVisibility(View.VISIBLE);
                signInTv.setVisibility(View.VISIBLE);
            } else {
                notSignTv.setVisibility(View.VISIBLE);
                integralTv.setVisibility(View.GONE);
                signInTv.setVisibility(View.GONE);
            }
        }

    }

    // 比较服务器当前日期与最后签到日期是否为同一天
    private boolean isSignedToday(UserInfoBean.DataBean dataBean) {
        boolean isSignedToday = false;

        try {
            // Both times are reduced to their yyyy-MM-dd date part, so two times on the same day
            // with different hours count as signed today.
            String nowTime = AppInfo.convertDateFormat(dataBean.nowtime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            Date lastDate = AppInfo.parseDate(dataBean.lastSignDate, "yyyy-MM-dd HH:mm:ss");

            String lastTime = AppInfo.formatDate(lastDate, "yyyy-MM-dd");

            if (nowTime.equals(lastTime)) {
                isSignedToday = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSignedToday;
    }



    private void refreshUserInfo() {
        ApiService.queryUserInfo(this, new CollectCallback() {
            @Override
            public void onResult(String result) {

                // The message is posted even when parsing returns null, so the UI always hears
                // back from a refresh.
                userInfo = UserInfoParser.parseUserInfo(MyWelfareActivity.this, result);

                Message message = new Message();
                message.what = 10000;
                message.obj = userInfo;
                handler.sendMessage(message);
            }
        });


    }

    private void signIn() {

        ApiService.requestSignIn(this, new CollectCallback() {
            @Override
            public void onResult(String result) {

                userInfo = UserInfoParser.parseUserInfo(MyWelfareActivity.this, result);

                if(userInfo != null) {

                    // isSignIn is set only on a non-null result, and only on this path, not on
                    // refresh.
                    userInfo.isSignIn = true;
                }

                Message message = new Message();
                message.what = 10000;
                message.obj = userInfo;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A sign-in request goes out on every resume, including when returning from
        // ExchangeActivity.
        signIn();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.goBack_img:

                backToHomeTab();
                break;

            case R.id.goExchange_tv:

                startActivity(new Intent(MyWelfareActivity.this, ExchangeActivity.class));
                break;
        }
    }

    /**
     * 点击键盘按键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backToHomeTab();
            // Returning true consumes the back key so the default finish does not run.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void backToHomeTab() {

        // This reads the static tabHost on MainLaunchActivity and casts getParent to that type, so
        // the page must be hosted inside it. When the current tab is already "tab1", nothing
        // happens.
        if (!MainLaunchActivity.tabHost.getCurrentTabTag().equals("tab1")) {

            ((MainLaunchActivity) getParent()).refreshCurrentTab();
        }

    }
}
