/*
 * Sets up the growth-points screen: the back image gets this activity as its click listener, and
 * initSignList prepares sign-in items and a horizontal layout manager for the sign RecyclerView.
 */
package com.company.weishow;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import alroto.younearme.videoshow.R;

import com.company.weishow.adapter.GrowthHorizontalRecyclerViewAdapter;
import com.company.weishow.beans.SignListBean;
import com.company.weishow.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyGrowthIntegralActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView signRecyclerView;
    private ImageView backImage;
    private GrowthHorizontalRecyclerViewAdapter growthAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growthintegrale;
    }

    private void initViews() {
        backImage = findViewById(R.id.goBack_img);
        signRecyclerView = findViewById(R.id.sign_recyclerView);
        backImage.setOnClickListener(this);
        initSignList();
    }

    /**
     * Builds seven items: indexes 4 to 6 are marked signed and each point label is "+" followed by
     * i * 16, e.g. i = 2 gives "+32".
     */
    private void initSignList() {
        List<SignListBean.SignItemBean> signItems = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SignListBean.SignItemBean signItem = new SignListBean.SignItemBean();
            if (i > 3) {
                signItem.isSigned = true;
            } else {
                signItem.isSigned = false;
            }

            signItem.integralNum = "+" + i * 16;
            signItems.add(signItem);
        }
        // The wrap-content manager is set to horizontal so the sign-in days lie in one row.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(MyGrowthIntegralActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
