/*
 * Shows the task and points page from the activity_taskintegrale layout. The activity registers
 * itself as the click listener of the back image and of the growth, mall and exchange rows, so
 * every tap is routed to onClick's switch on the view id.
 */
package com.company.weishow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import alroto.younearme.videoshow.R;

public class MyTaskIntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;

    private RelativeLayout growthLayout;
    private RelativeLayout mallLayout;
    private RelativeLayout exchangeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate, and its view lookups assume the layout returned by
        // getLayoutId is already in place.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskintegrale;
    }

    private void initViews() {

        backImg = findViewById(R.id.goBack_img);


        // All four views are looked up by id and then given this activity as listener, so a
        // missing id in the layout would fail at setOnClickListener.
        growthLayout = findViewById(R.id.goEdtgrowth_layout);
        mallLayout = findViewById(R.id.mall_layout);
        exchangeLayout = findViewById(R.id.exchange_layout);


        backImg.setOnClickListener(this);
        growthLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            default:
                break;

        }
    }
}
