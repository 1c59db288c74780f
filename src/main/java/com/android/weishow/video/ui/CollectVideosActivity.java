/*
 * Hosts one RecommFragment in collection mode, starting at a list position passed by the caller.
 * start puts the position in the "index" extra, and initView reads it back (0 if absent), adds the
 * fragment to the container and hands the position on through an arguments bundle.
 */
package com.android.weishow.video.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;

public class CollectVideosActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;


    public static void start(Context ctx,int index) {
        Intent intent = new Intent(ctx, CollectVideosActivity.class);
        intent.putExtra("index", index);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this with a non-Activity Context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collectvideos);
        unbinder = ButterKnife.bind(this);
        int index = getIntent().getIntExtra("index", 0);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Just having an arguments bundle is what switches RecommFragment into collection mode,
        // whatever the index is.
        bundle.putInt("index", index);
        Fragment fragment = RecommFragment.newInstance();
        fragmentTransaction.add(R.id.contaner, fragment);
        fragmentTransaction.commit();
        // Arguments are set after commit, which only schedules the transaction, so they are in
        // place before RecommFragment.initData calls getArguments.
        fragment.setArguments(bundle);
    }

    @Override
    public void initData() {

    }
}
