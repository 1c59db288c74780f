/*
 * A tab-style page with feedback and about-us entries that open their own activities from the
 * host. The two fields carry @BindView, and initData sets their click listeners, so binding must
 * fill them before initData runs. When the page is shown, onVisible sets the host's title and
 * hides toolbarButton; pause does nothing.
 */
package com.android.weishow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseFragment;

import lib.base.core.play.Playable;

public class SettingsFragment extends BaseFragment implements Playable {

    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.tv_about_us)
    public TextView tvAboutUs;

    /**
     * 设置rootView
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_settings,container,false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.start(hostActivity);
            }
        });
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.start(hostActivity);
            }
        });
    }
    @Override
    public void pause() {

    }


    /**
     * The host is cast to MainActivity, so a host of any other type throws ClassCastException
     * here.
     */
    @Override
    public void onVisible() {
        ((MainActivity)hostActivity).titleView.setText(getText(R.string.tab_settings));
        toolbarButton.setVisibility(View.GONE);

    }

}
