/*
 * Lists the user's cash withdrawal records in a RecyclerView below a header row. initData builds
 * the list and adapter over the records list, then loadRecords asks the server for page 1. The
 * reply's data string is parsed by Gson into records, which are appended to that list before the
 * adapter is told to redraw. Nothing is requested when no app user is stored locally.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.adapter.CashRecordAdapter;
import com.android.reward.base.BaseActivity;
import com.android.reward.bean.CashRecordBean;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.net.BaseResponseModel;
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
 * 提现记录
 */
public class CashRecordActivity extends BaseActivity {
    @BindView(R2.id.recycler)
    public RecyclerView recycler;

    public CashRecordAdapter adapter;
    /**
     * Passed to the adapter when it is created; each addition here is followed by
     * notifyDataSetChanged.
     */
    public List<CashRecordBean> records = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(
                new Intent(activity, CashRecordActivity.class));
    }

    @Override
    public void initData() {
        titleView.setText(R.string.get_cash_record);
        // Inflated with no parent, so layout_ attributes on the header's root view are not
        // applied.
        View header = getLayoutInflater().inflate(R.layout.item_cash_record_header,null);
        DisplayUtil.configRecyclerView(recycler,new LinearLayoutManager(this));
        adapter = new CashRecordAdapter(records);
        recycler.setAdapter(adapter);
        adapter.addHeaderView(header);
        loadRecords();

    }

    public final void loadRecords() {
        // Without a stored user, the method shows a not-logged-in toast and returns, leaving the
        // list empty.
        if (new RewardDbHelperImpl().queryAppUser()==null) {
            ToastUtil.showToast(R.string.user_not_login);
            return;
        }
        Map<String, Object> params = new HashMap();
        // pageNo is fixed at 1, so only the first page is requested.
        params.put("pageNo", 1);
        JSONObject jsonObject = JsonEncoder.toJson(params);
        LoggerFactory.debug("json", jsonObject.toString());
        // ParamsBuilder turns the JSON text into a string and a pair of two strings; all three are
        // passed in that order as the arguments of getCashRecords.
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(jsonObject.toString());
        Pair<String, String> encodePair = pair.second;
        ApiProvider.getInstance().getService().getCashRecords(pair.first, encodePair.first, encodePair.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
            @Override
            public void onSuccess(BaseResponseModel<String> result) {
                // The data payload is itself a JSON array string and is parsed a second time into
                // CashRecordBean objects. Null or empty data gives null, and nothing is added.
                List<CashRecordBean> models = new Gson().fromJson(result.getData(), new TypeToken<List<CashRecordBean>>() {
                }.getType());
                // Each successful reply appends rather than replaces, so calling loadRecords twice
                // would list page 1 twice.
                if (models!=null && models.size()>0 && adapter!=null) {
                    records.addAll(models);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Every failure shows the same network error toast; the code and message are not
                // shown.
                ToastUtil.showToast(R.string.net_error);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cashrecord);
        unbinder = ButterKnife.bind(this);
    }


}
