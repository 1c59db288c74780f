/*
 * Lists download tasks fetched from the server for this client. initData attaches a
 * DownloadAdapter over the downloads list and calls loadDownloads. That method sends the client
 * number, parses the reply's data string into DownloadBean items, appends them and asks the
 * adapter to restore its tasks. onResume redraws the list when it has items, and onDestroy tells
 * the adapter to unregister all its tasks.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.adapter.DownloadAdapter;
import com.android.reward.base.BaseActivity;
import com.android.reward.bean.DownloadBean;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.Const;
import com.android.reward.util.DisplayUtil;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.reward.core.net.JsonEncoder;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.ApiCallback;
import app.log.core.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下载任务
 */
public class DownloadTaskActivity extends BaseActivity {
    @BindView(R2.id.recycler)
    public RecyclerView recycler;
    /**
     * Passed to the adapter when it is created and filled only by loadDownloads.
     */
    public List<DownloadBean> downloads=new ArrayList<>();
    public DownloadAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(
                new Intent(activity, DownloadTaskActivity.class));
    }

    @Override
    public void initData() {
        titleView.setText(R.string.download_task);
        DisplayUtil.configRecyclerView(recycler,new LinearLayoutManager(this));
        adapter = new DownloadAdapter(downloads);
        recycler.setAdapter(adapter);
        loadDownloads();

    }

    public final void loadDownloads() {
        Map<String, String> params = new HashMap();
        // The only request parameter is the fixed client number taken from Const.
        params.put("clientNumber", Const.GN_APP);
        JSONObject jsonObject = JsonEncoder.toJson(params);
        LoggerFactory.debug("json", jsonObject.toString());
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(jsonObject.toString());
        Pair<String, String> encodePair = pair.second;
        ApiProvider.getInstance().getService().getDownloadTasks(pair.first, encodePair.first, encodePair.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
            @Override
            public void onSuccess(BaseResponseModel<String> result) {
                // As with cash records, data is a JSON array string that Gson parses a second
                // time; null or empty data gives null, and the list stays as it was.
                List<DownloadBean> models = new Gson().fromJson(result.getData(), new TypeToken<List<DownloadBean>>() {
                }.getType());
                if (models!=null && models.size()>0 && adapter!=null) {
                    downloads.addAll(models);
                    // restoreTasks is called instead of notifyDataSetChanged, and only after new
                    // items have been appended.
                    adapter.restoreTasks();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(R.string.net_error);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter!=null) {
            // The adapter is null only if initData never ran, so the check keeps onDestroy from
            // failing in that case.
            adapter.unregisterAllTasks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on each resume once items exist. On a resume before the reply arrives, the
        // list is empty and nothing is redrawn.
        if (adapter!=null && downloads.size()>0) {
            adapter.notifyDataSetChanged();
        }
    }
}
