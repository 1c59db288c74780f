package com.company.weishow;

import android.os.Bundle;
import android.view.View;

import alroto.younearme.videoshow.R;

/** 常见问题: the questions and answers text of the member centre, with a back button. */
public class MyCommonProblemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.goBack_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }
}
