package com.android.weishow.video.ui;

import android.os.Bundle;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;

/** Test host: a base screen holding the feed, or the favourites grid when started with "collect". */
public class VideoHostActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collectvideos);
        getSupportFragmentManager().beginTransaction().add(R.id.contaner, getIntent().hasExtra("collect")
                ? CollectListFragment.newInstance() : RecommFragment.newInstance()).commit();
    }

    @Override
    public void initData() {
    }
}
