/*
 * Shows the about-us screen: initView sets the layout, and initData fills BaseActivity's titleView
 * and the version line.
 */
package com.android.weishow.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;

/**
 * About us: the app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.about_us);
        // Stays empty if the package manager cannot find this app, so the version line is still
        // shown, with an empty value.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
    }
}
