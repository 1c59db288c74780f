/*
 * Runs the coin-to-cash exchange screen: it shows the user's usable coin balance, a grid of
 * exchange tiers, and sends the chosen tier to the server. initData reads the user from the local
 * database and wires the listeners. It then either shows cached tiers or requests them, when the
 * cache is empty or the date stored under Const.QUERY_TASK_DATE is not today. loadExchangeRates
 * does not draw the grid itself: it saves tiers to the database and posts event 30 (31 on
 * failure), and onNotifyMainThread rereads the database and calls showExchangeRates.
 * submitExchange sends the selected tier; on success it lowers the local balance, saves it, posts
 * event 34 and shows a dialog.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.adapter.GetCashAdapter;
import com.android.reward.base.BaseActivity;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.ExchangeRate;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.Const;
import com.android.reward.util.DateUtil;
import com.android.reward.util.DialogUtil;
import com.android.reward.util.DisplayUtil;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.SPUtils;
import com.android.reward.util.SpaceItemDecoration;
import com.android.reward.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import sdk.image.loader.ImageLoader;
import app.log.core.LoggerFactory;
import lib.base.core.event.EventBusUtil;
import lib.base.core.event.EventMessage;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// 提现
public class GetCashActivity extends BaseActivity {

    /**
     * View fields filled by ButterKnife.bind in initView; they are null before that call and again
     * after the binding's unbind.
     */
    @BindView(R2.id.tv_totalcoin)
    public TextView tvTotalcoin;
    @BindView(R2.id.btn_get_record)
    public TextView btnGetRecord;
    @BindView(R2.id.img_wxicon)
    public ImageView imgWxicon;
    @BindView(R2.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R2.id.recycler)
    public RecyclerView recycler;
    @BindView(R2.id.tv_wantCoin)
    public TextView tvWantCoin;
    @BindView(R2.id.btn_getCash)
    public Button btnGetCash;
    /**
     * Built in initData over exchangeRates and the initial selectedRate; later tier lists reach it
     * through replaceData in showExchangeRates.
     */
    public GetCashAdapter adapter;

    /**
     * Until tiers load, this is a default-constructed instance, so the confirm button and
     * submitExchange read whatever its defaults hold; showExchangeRates and grid clicks replace
     * the reference.
     */
    public ExchangeRate selectedRate = new ExchangeRate();
    /**
     * Only the initial, empty backing list handed to the adapter; fetched tiers go to the adapter
     * directly and are not added here.
     */
    public List<ExchangeRate> exchangeRates = new ArrayList<>();
    /**
     * Local user row; its usable gold is shown in tvTotalcoin and reduced here after each
     * successful exchange.
     */
    public AppUser appUser;
    /**
     * Created lazily; initData, the rate callback and the event handler each create it when null
     * before use.
     */
    public RewardDbHelp dbHelper;

    @Override
    public void initData() {
        if (dbHelper == null) {
            dbHelper = new RewardDbHelperImpl();
        }
        // queryAppUser can return null; the nickname and avatar are filled only when a row exists.
        appUser = dbHelper.queryAppUser();
        if (appUser != null) {
            tvNickname.setText(appUser.getUserName());
            ImageLoader.with(this)
                    .load(appUser.getUserImg())
                    .crop()
                    .placeholder(R.drawable.shap_nick_bg)
                    .into(imgWxicon);
        }

        titleView.setText(R.string.get_cash);
        tvTotalcoin.setText(String.valueOf(appUser.getUsableGoldNum()));
        btnGetRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CashRecordActivity.start(GetCashActivity.this);
            }
        });

        // Checks the cost against the local balance before any request; e.g. a 3000-coin tier with
        // 2500 usable shows the insufficient-coin toast and sends nothing.
        btnGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认兑换
                if (selectedRate.getGoldNum() > appUser.getUsableGoldNum()) {
                    ToastUtil.showToast(R.string.get_coin_insufficient);
                    return;
                }
                submitExchange();
            }
        });
        // Three-column vertical staggered grid with 16 spacing between items.
        DisplayUtil.configRecyclerView(recycler, new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        recycler.addItemDecoration(new SpaceItemDecoration(16));
        adapter = new GetCashAdapter(exchangeRates, selectedRate);
        recycler.setAdapter(adapter);
        // A click swaps selectedRate for the tapped tier, tells the adapter so it redraws the
        // highlight across all rows, and shows that tier's coin cost.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //点击兑换
                ExchangeRate clickedRate = (ExchangeRate) adapter1.getData().get(position);
                selectedRate = clickedRate;
                adapter.setSelectedRate(selectedRate);
                adapter.notifyDataSetChanged();
                tvWantCoin.setText(String.valueOf(clickedRate.getGoldNum()));
            }
        });
        // The default is an empty string, so a missing value never equals the current day and
        // forces a request.
        String lastRequestDate = (String) SPUtils.get(this, Const.QUERY_TASK_DATE, "");
        List<ExchangeRate> dbRates = dbHelper.queryExchangeRate();

        // Requests tiers when the cache is null or empty or the stored date differs from today;
        // otherwise the cached tiers are shown with no network call.
        if (dbRates == null || dbRates.size() <= 0 || !DateUtil.getCurrDay().equals(lastRequestDate)) {
            LoggerFactory.debug("queryRate"); // 查询兑换档次
            loadExchangeRates();
        } else {
            showExchangeRates(dbRates);
        }
    }

    /**
     * Captures selectedRate in a final local so the success callback deducts the tier that was
     * sent, even if the user taps another tier before the reply. The only parameter is productId;
     * ParamsBuilder turns the JSON into a string plus a pair of strings, and all three are passed
     * to exchange.
     */
    public final void submitExchange() {
        final ExchangeRate submittedRate = selectedRate;
        Map<String, String> params = new HashMap<>();
        params.put("productId", submittedRate.getProductId());
        JSONObject json = JsonEncoder.toJson(params);
        LoggerFactory.debug("json", json.toString());
        Pair<String, Pair<String, String>> paramsPair = ParamsBuilder.buildParams(json.toString());
        Pair<String, String> ctrlAndData = paramsPair.second;

        ApiProvider.getInstance().getService().exchange(paramsPair.first,
                ctrlAndData.first,
                ctrlAndData.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> response) {

                        // The dialog view is inflated before the result is known; success uses the
                        // layout as inflated, while failure overwrites its description and icon.
                        View view = LayoutInflater.from(GetCashActivity.this).inflate(R.layout.dialog_get_cash, null);
                        if (response.getReason().equals("success")) {
                            // 兑换成功
                            appUser.setUsableGoldNum(appUser.getUsableGoldNum() - submittedRate.getGoldNum());
                            dbHelper.updateAppUser(appUser);
                            tvTotalcoin.setText("" + appUser.getUsableGoldNum());
                            // Event 34 is posted to the event bus; this class does not handle it.
                            EventBusUtil.sendEvent(34);
                            DialogUtil.showTips(GetCashActivity.this, view, view.findViewById(R.id.btn_ok), view.findViewById(R.id.btn_detail), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    dialogInterface.cancel();
                                }
                            }, DialogUtil.TYPE_CASH);
                        } else {
                            // Known error codes get a specific toast; any other code gets only the
                            // failure dialog.
                            if (response.getError_code() == 1001) {
                                ToastUtil.showToast(R.string.paramet_isnull);
                            } else if (response.getError_code() == 1003) {
                                ToastUtil.showToast(R.string.one_day_count);
                            } else if (response.getError_code() == 1004) {
                                ToastUtil.showToast(R.string.get_coin_insufficient);
                            } else if (response.getError_code() == 999) {
                                ToastUtil.showToast(R.string.not_new_user);
                            }
                            TextView txtTips = view.findViewById(R.id.tv_desc);
                            txtTips.setText(R.string.commit_order_fail);
                            ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(R.mipmap.icon_fail);
                            DialogUtil.showTips(GetCashActivity.this, view, view.findViewById(R.id.btn_ok), view.findViewById(R.id.btn_detail), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    dialogInterface.cancel();
                                }
                            }, DialogUtil.TYPE_CASH);
                        }
                    }

                    // Transport failure only shows a toast; the balance and selection are
                    // unchanged.
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(R.string.net_error);
                    }
                });
    }

    /**
     * Sends an empty parameter object. The result is not shown here: saved tiers reach the screen
     * via event 30 and onNotifyMainThread.
     */
    public final void loadExchangeRates() {
        final String productId = selectedRate.getProductId();
        Map<String, String> params = new HashMap<>();
        JSONObject json = JsonEncoder.toJson(params);
        LoggerFactory.debug("json", json.toString());
        Pair<String, Pair<String, String>> paramsPair = ParamsBuilder.buildParams(json.toString());
        Pair<String, String> ctrlAndData = paramsPair.second;

        ApiProvider.getInstance().getService().queryRates(paramsPair.first,
                ctrlAndData.first,
                ctrlAndData.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> dataModelBaseResponse) {
                        // The response data is a JSON string parsed into a list of tiers.
                        List<ExchangeRate> rates = new Gson().fromJson(dataModelBaseResponse.getData(), new TypeToken<List<ExchangeRate>>() {
                        }.getType());
                        // A non-empty list is saved and announced with event 30; an empty or null
                        // list posts no event, so the grid stays unchanged, and only error 1001
                        // shows a toast.
                        if (rates != null && rates.size() > 0) {
                            if (dbHelper == null) {
                                dbHelper = new RewardDbHelperImpl();
                            }
                            dbHelper.insertExchangeRate(rates);
                            EventBusUtil.sendEvent(30);
                        } else if (dataModelBaseResponse.getError_code() == 1001) {
                            ToastUtil.showToast(R.string.paramet_null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure still posts event 31 so the handler falls back to any tiers
                        // already in the database.
                        EventBusUtil.sendEvent(31);
                    }
                });
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Events 30 and 31 are handled the same way: reread tiers from the database and show them, or
     * show a network-error toast when none are stored.
     */
    @Override
    public void onNotifyMainThread(EventMessage envelope) {
        if (envelope.getCode() == 30
                || envelope.getCode() == 31) {
            if (dbHelper == null) {
                dbHelper = new RewardDbHelperImpl();
            }
            List<ExchangeRate> rates = dbHelper.queryExchangeRate();
            if (rates != null && rates.size() > 0) {
                showExchangeRates(rates);
            } else {
                ToastUtil.showToast(R.string.net_error);
            }
        }
    }

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GetCashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * setContentView has to run before ButterKnife.bind so the bound views exist; the returned
     * unbinder is kept in the inherited unbinder field.
     */
    @Override
    public void initView(Bundle saveInstance) {
        setContentView(R.layout.activity_get_cash);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Both callers pass a non-empty list, which the get(0) below needs. The first tier becomes the
     * selection and its cost is shown before the adapter's data is replaced.
     */
    public final void showExchangeRates(List<ExchangeRate> rates) {
        selectedRate = rates.get(0);
        tvWantCoin.setText(String.valueOf(selectedRate.getGoldNum()));
        adapter.setSelectedRate(selectedRate);
        if (null != adapter) {
            adapter.replaceData(rates);
        }
    }

}
