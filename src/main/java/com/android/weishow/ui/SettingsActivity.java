/*
 * Shows the settings screen with a feedback entry and an about-us entry, each of which opens its
 * own activity. initView inflates the layout and binds the two TextViews, and initData uses those
 * bound views to set the title and the click listeners.
 */
package com.android.weishow.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.tv_about_us)
    public TextView tvAboutUs;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_settings);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The title goes into the base class's titleView.
        titleView.setText(R.string.tab_settings);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.start(SettingsActivity.this);
            }
        });
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.start(SettingsActivity.this);
            }
        });
    }
}
