/*
 * Shows a static coin description page: start opens it from an activity, initView sets its layout,
 * and initData only sets the title.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.reward.R;
import com.android.reward.base.BaseActivity;

/**
 * 金币说明
 */
public class CoinDescripActivity extends BaseActivity {
    public static void start(Activity activity) {
        activity.startActivity(
                new Intent(activity, CoinDescripActivity.class));
    }

    @Override
    public void initData() {
        titleView.setText(R.string.coin_desc);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No views are bound here, so no unbinder is set.
        setContentView(R.layout.activity_coin_desc);

    }


}
