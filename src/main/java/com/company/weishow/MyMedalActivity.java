/*
 * Shows the growth medals in a grid, each marked owned or not. initViews fills medalList with
 * nothing owned, attaches an adapter that shares that list, then loadUserInfo asks the server for
 * the user's info. The callback is posted to the main looper, where the result is parsed,
 * medalList is rebuilt in place and the adapter is notified. The back image finishes the screen.
 */
package com.company.weishow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import alroto.younearme.videoshow.R;

import com.company.weishow.adapter.MedalAdapter;
import com.company.weishow.data.UserInfoParser;
import com.company.weishow.beans.MedalBean;
import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.net.ApiService;
import com.company.weishow.utils.NetworkUtil;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyMedalActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private MyGridView growthMedalGrid;
    private MyGridView systemMedalGrid;
    private MedalAdapter medalAdapter;
    private MedalAdapter systemMedalAdapter;
    /**
     * Shared by reference with medalAdapter, so bindMedals refills it in place instead of
     * replacing it.
     */
    List<MedalBean.MedalItemBean> medalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymedal;
    }

    private void initViews() {
        growthMedalGrid = findViewById(R.id.gridView1);
        systemMedalGrid = findViewById(R.id.gridView2);
        backImage = findViewById(R.id.goBack_img);

        // Fills the list with every medal marked not owned, so the grid has content before the
        // server replies.
        bindMedals(null);

        medalAdapter = new MedalAdapter(this, medalList);
        growthMedalGrid.setAdapter(medalAdapter);
        backImage.setOnClickListener(this);
        loadUserInfo();
    }


    /**
     * The number of medals follows the medal_growth_name string array; the i-th name is paired
     * with the i-th entry of two six-entry drawable lists. Ownership is the i-th server medal's
     * worn flag when the response has a non-empty medal list; null data or an empty list marks
     * every medal not owned.
     */
    private void bindMedals(UserInfoBean data)
    {
        medalList.clear();
        List<Integer> medalIds=new ArrayList<Integer>();
        medalIds.add(R.drawable.growth_get1);
        medalIds.add(R.drawable.growth_get2);
        medalIds.add(R.drawable.growth_get3);
        medalIds.add(R.drawable.growth_get4);
        medalIds.add(R.drawable.growth_get5);
        medalIds.add(R.drawable.growth_get6);

        List<Integer> plainImageIds=new ArrayList<Integer>();
        plainImageIds.add(R.drawable.growth1);
        plainImageIds.add(R.drawable.growth2);
        plainImageIds.add(R.drawable.growth3);
        plainImageIds.add(R.drawable.growth4);
        plainImageIds.add(R.drawable.growth5);
        plainImageIds.add(R.drawable.growth6);
        String[] medalListText = this.getResources().getStringArray(R.array.medal_growth_name);

        boolean hasData = data != null && data.data != null && data.data.medalList != null && data.data.medalList.size() > 0;
        for (int i = 0; i < medalListText.length; i++) {
            MedalBean.MedalItemBean bean = new MedalBean.MedalItemBean();
            bean.medalId =medalIds.get(i);
            bean.plainImageId = plainImageIds.get(i);
            if(hasData)
            {
                 bean.owned = data.data.medalList.get(i).worn;
            }else
            {
                bean.owned=false;
            }
            bean.medalName =medalListText[i];
            medalList.add(bean);
        }

    }


    /**
     * The callback's result is handled on the main looper because it updates medalList and the
     * adapter.
     */
    private void loadUserInfo() {
        ApiService.queryUserInfo(this, new CollectCallback() {
            @Override
            public void onResult(final String result) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoBean userInfo = UserInfoParser.parse(MyMedalActivity.this, result);
                        // A failed or unparsed response shows a toast only when the network is
                        // down; with a connection the failure stays silent.
                        if(userInfo == null || !userInfo.errCode.equals("0"))
                        {
                            if(!NetworkUtil.isNetworkAvailable(MyMedalActivity.this))
                            {
                                showToast(getString(R.string.network_failure));
                            }

                        }

                        // Runs whether or not the request succeeded, so a failed load redraws
                        // every medal as not owned.
                        bindMedals(userInfo);
                        medalAdapter.notifyDataSetChanged();


                    }
                });
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.goBack_img:
                finish();
                break;
        }
    }

}
