/*
 * Lists the scratch-card tasks for one task id, fetched from the server. onCreate sets translucent
 * system bars and a fixed orientation, registers with the event bus, reads the intent extras,
 * builds the adapter over the shared scratchTasks list and then requests the tasks, whose reply is
 * appended to that list. Event 36, carrying a ticket id, uses up one ticket of the matching task.
 * The task is dropped when its last small ticket goes, and the adapter is refreshed with an
 * unlocked count taken from the task's finish count in the database. onDestroy unbinds the views
 * and unregisters from the bus.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.adapter.ScratchTaskAdapter;
import com.android.reward.bean.ScratchTaskBean;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.DevicesUtils;
import com.android.reward.util.DisplayUtil;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lib.base.core.event.EventBusUtil;
import lib.base.core.event.EventMessage;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import app.log.core.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ScratchActivity extends Activity {

    @BindView(R2.id.recycler)
    public RecyclerView recycler;
    @BindView(R2.id.img_back)
    public ImageView imgBack;

    public Unbinder unbinder;
    public int taskId = 6;
    public int avlCount = 0;
    /**
     * initView reads the "eventId" extra with a default of 12, not 0. The value is passed on to
     * the adapter.
     */
    public int eventId = 0;
    /**
     * The raw reply string, kept exactly as received.
     */
    public String taskData;
    public RewardDbHelp dbHelper;
    /**
     * The adapter is built over this list object, which the server reply and event 36 then change
     * in place.
     */
    public List<ScratchTaskBean> scratchTasks = new ArrayList<>();
    public ScratchTaskAdapter adapter;

    /**
     * The extra keys must match the ones read in initView.
     */
    public static void launch(Activity activity, int taskId, int avlCount, int eventId) {
        Intent intent = new Intent(activity, ScratchActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("avlCount", avlCount);
        intent.putExtra("eventId", eventId);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage event) {
        if (event == null) return;
        if (event.getCode() == 36) {
            // The event data must be an Integer: another type throws ClassCastException, and null
            // throws a NullPointerException when unboxed.
            int ticketId = (Integer) event.getData();
            for (int i = 0; i < scratchTasks.size(); i++) {
                if (scratchTasks.get(i).getId() == ticketId) {
                    if (scratchTasks.get(i) == null) return;
                    // With more than one small ticket, the first big and the first small ticket
                    // are removed together so the two lists stay aligned. For example, three small
                    // tickets become two. With one small ticket left, the whole task is removed.
                    if (scratchTasks.get(i).getAppSmallScratchTicketList().size() > 1) {
                        scratchTasks.get(i).getAppBigScratchTicketList().remove(0);
                        scratchTasks.get(i).getAppSmallScratchTicketList().remove(0);
                    } else {
                        scratchTasks.remove(i);
                    }
                    // Without an adapter the list change is kept but nothing is redrawn.
                    if (adapter == null) return;
                    if (dbHelper == null) {
                        dbHelper = new RewardDbHelperImpl();
                    }
                    // The unlocked count comes from the finish count of the screen's task id, not
                    // of the ticket id.
                    RewardTask task = dbHelper.queryRewardTaskById(taskId);
                    if (task != null) {
                        adapter.setUnlockedSlots(task.getTaskFinishNum());
                    }
                    adapter.replaceData(scratchTasks);
                    // Only the first task matching the ticket id is changed.
                    return;
                }
            }
        }
    }

    /**
     * Views are bound before imgBack is given its listener. The extras must be read before
     * setupRecycler passes them to the adapter.
     */
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scratch_task);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 6);
        avlCount = intent.getIntExtra("avlCount", 0);
        eventId = intent.getIntExtra("eventId", 12);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The adapter is built over the still-empty list with the current avlCount, and the request
     * fills the list afterwards.
     */
    public void setupRecycler() {
        DisplayUtil.configRecyclerView(recycler, new LinearLayoutManager(this));
        adapter = new ScratchTaskAdapter(scratchTasks, eventId, getAvlCount());
        recycler.setAdapter(adapter);
        requestTasks();
    }

    public int getAvlCount() {
        return avlCount;
    }

    public final void requestTasks() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId + "");
        JSONObject json = JsonEncoder.toJson(paramMap);
        LoggerFactory.debug("json", json.toString());
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(json.toString());
        Pair<String, String> encodePair = pair.second;
        ApiProvider.getInstance().getService().queryScratchTasks(pair.first, encodePair.first, encodePair.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> data) {
                        // An empty data string shows a network error and closes the screen.
                        if (TextUtils.isEmpty(data.getData())) {
                            ToastUtil.showToast(R.string.net_error);
                            finish();
                            return;
                        }
                        taskData = data.getData();
                        List<ScratchTaskBean> tasks = new Gson().fromJson(data.getData(), new TypeToken<List<ScratchTaskBean>>() {
                        }.getType());
                        // New tasks are appended to the list the adapter holds and then redrawn.
                        // An empty reply only shows a toast.
                        if (tasks != null && tasks.size() > 0) {
                            if (adapter != null) {
                                scratchTasks.addAll(tasks);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast("当前无刮奖任务");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.showToast(R.string.net_error);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation flags are added only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            // 状态栏和虚拟按键处于透明状态
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        DevicesUtils.fixedOrientation(this);
        // Registration, binding and the request follow this order: setupRecycler needs the bound
        // recycler and the extras that initView reads.
        EventBusUtil.register(this);
        initView(savedInstanceState);
        setupRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder exists only once initView has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusUtil.unregister(this);
    }


}
