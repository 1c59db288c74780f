/*
 * Shows reward tasks from the local database as an expandable list grouped by task name. initData
 * loads the stored tasks and asks the server again when the stored query date is not today or no
 * tasks are stored. syncTaskData saves the server's tasks and the date, then sends event 22, or
 * event 23 on failure. The event handler reloads from the database on 22 or 26, shows a retryable
 * network-error view on 23, and syncs again on 41. When a stored user with a non-default open id
 * exists, syncTaskData also refreshes that user's gold figures in the database.
 */
package com.android.reward.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.adapter.RewardTaskAdapter;
import com.android.reward.base.BaseFragment;
import com.android.reward.bean.RewardTaskMulti;
import com.android.reward.bean.TaskBean;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.ConfigInit;
import com.android.reward.util.Const;
import com.android.reward.util.DateUtil;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.SPUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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

import org.json.JSONObject;

/**
 * <p>
 * 赚钱任务Fragment
 */
public class RewardFragment extends BaseFragment implements lib.base.core.play.Playable {

    @BindView(R2.id.recycler)
    public RecyclerView recycler;

    public RewardTaskAdapter adapter;
    public RewardDbHelp dbHelper;
    /**
     * syncTaskData clears and refills this same list before inserting it. initData and the reload
     * branch replace it with a fresh query.
     */
    public List<RewardTask> taskList = new ArrayList<>();
    public List<MultiItemEntity> itemList = new ArrayList<>();
    /**
     * Overwritten only when a user row is found, so once set it keeps its value even if a later
     * lookup finds none.
     */
    public String openId = Const.DEFAULT_USER;

    public RewardFragment() {

    }

    public static RewardFragment newInstance() {
        return new RewardFragment();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_reward, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // syncTaskData reads dbHelper without creating it, so it relies on one of the lazy setups
        // having run first.
        if (dbHelper == null) {
            dbHelper = new RewardDbHelperImpl();
        }
        taskList = dbHelper.queryRewardTask();
        String queryTaskDate = (String) SPUtils.get(ConfigInit.getApplication(), Const.QUERY_TASK_DATE, "");
        String currDateStr = DateUtil.getCurrDay();
        // A sync runs when the stored date differs from today, for example yesterday's date, or
        // when the table is empty. The list built below still comes from the stored rows; server
        // data arrives later through event 22.
        if (!currDateStr.equals(queryTaskDate) || taskList.size() <= 0) {
            LoggerFactory.debug("queryTaskAndAsyUser");
            syncTaskData();
        }
        this.itemList = groupTasks(taskList);
        adapter = new RewardTaskAdapter(itemList);
        LinearLayoutManager manager = new LinearLayoutManager(ConfigInit.getApplication());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(manager);
        if (hostActivity != null) adapter.expandAll();
    }

    /**
     * 将多级列表数据进行分类
     */
    public final List<MultiItemEntity> groupTasks(List<RewardTask> list) {
        // Starts a new header whenever a task's name differs from the previous task's name. Each
        // header then collects every task in the whole list with that name, so A, A, B gives
        // header A with two tasks and header B with one.
        List<MultiItemEntity> groups = new ArrayList<>();
        String taskName = "";
        // A null or empty list gives an empty group list.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RewardTask task = list.get(i);
                if (!task.getTaskName().equals(taskName)) {
                    taskName = task.getTaskName();
                    RewardTaskMulti multi = new RewardTaskMulti(taskName);
                    groups.add(multi);
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getTaskName().equals(taskName)) {
                            multi.addSubItem(list.get(j));
                        }
                    }
                }
            }
        }
        return groups;
    }

    @Override
    public void onVisible() {
        if (hostActivity != null) initTitle();
    }

    @Override
    public void onNotifyMainThread(EventMessage event) {
        // Events are ignored while the fragment has no host activity.
        if (hostActivity == null) return;
        // Codes 22 (tasks saved after a sync) and 26 (a task marked finished) go to the reload
        // branch.
        if (event.getCode() != 22 && event.getCode() != 26) {
            if (event.getCode() == 23) {
                showNetworkError();
                recycler.setVisibility(View.GONE);
                // The list stays hidden until a later reload. Each event 23 installs a click
                // handler that hides the error view and syncs again.
                networkErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        networkErrorView.setVisibility(View.GONE);
                        syncTaskData();
                    }
                });
            } else if (event.getCode() == 41) {
                // Code 41 hides a visible error view before syncing again.
                if (networkErrorView.getVisibility() == View.VISIBLE) {
                    networkErrorView.setVisibility(View.GONE);
                }
                syncTaskData();
            }
        } else {
            if (dbHelper == null) {
                dbHelper = new RewardDbHelperImpl();
            }
            taskList = dbHelper.queryRewardTask();
            itemList = groupTasks(taskList);
            // The list is rebuilt from the database, not from taskList in memory. expandAll is
            // called so that sub-items show after the data is replaced.
            adapter.replaceData(itemList);
            adapter.expandAll();
            // A reload after a failed one brings the list back.
            recycler.setVisibility(View.VISIBLE);
        }
    }

    public void initTitle() {
        if (hostActivity != null) setToolbarTitle(getString(R.string.title_task));
    }

    public final void syncTaskData() {
        // The user row is read once here, and the user-info callback below updates this same
        // object.
        AppUser appUser = dbHelper.queryAppUser();
        if (appUser != null) openId = appUser.getOpenId();
        // The body is an empty JSON object, and the same encoded pair is reused for both requests.
        JSONObject json = JsonEncoder.toJson(new HashMap<>());
        LoggerFactory.debug("json", json.toString());
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(json.toString());
        Pair<String, String> encodePair = pair.second;
        ApiProvider.getInstance().getService().queryTasks(pair.first, encodePair.first, encodePair.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> data) {
                        List<TaskBean> taskBeans = new Gson().fromJson(data.getData(), new TypeToken<List<TaskBean>>() {
                        }.getType());
                        // An empty or unparsable reply leaves the stored tasks and the date
                        // untouched and sends no event.
                        if (taskBeans != null && taskBeans.size() > 0) {
                            taskList.clear();
                            // The date is saved first, so a later initData on the same day skips
                            // the sync unless the table is empty.
                            SPUtils.put(ConfigInit.getApplication(), Const.QUERY_TASK_DATE, DateUtil.getCurrDay());
                            for (int i = 0; i < taskBeans.size(); i++) {
                                TaskBean taskBean = taskBeans.get(i);
                                List<RewardTask> rewardTasks = taskBean.getTaskList();
                                for (int j = 0; j < rewardTasks.size(); j++) {
                                    RewardTask rewardTask = rewardTasks.get(j);
                                    // Each nested task is given its group's name so that
                                    // groupTasks can group it.
                                    rewardTask.setTaskName(taskBean.getTaskName());
                                    taskList.add(rewardTask);
                                }
                            }
                            dbHelper.insertRewardTask(taskList);
                            // The event 22 handler reloads the list from the database.
                            EventBusUtil.sendEvent(22);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Event 23 makes the handler show the network-error view.
                        EventBusUtil.sendEvent(23);
                    }
                });
        // The default user skips the user-info request. The task request is already queued by this
        // point.
        if (Const.DEFAULT_USER.equals(openId)) {
            return;
        }
        //同步用户信息
        ApiProvider.getInstance().getService().queryUserInfo(pair.first,
                encodePair.first,
                encodePair.second).enqueue(new ApiCallback<BaseResponseModel<String>>() {
            @Override
            public void onSuccess(BaseResponseModel<String> data) {
                AppUser tmpUser = new Gson().fromJson(data.getData(), new TypeToken<AppUser>() {
                }.getType());
                if (tmpUser != null) {
                    if (dbHelper == null) {
                        dbHelper = new RewardDbHelperImpl();
                    }
                    // Only these five fields are copied from the server into the stored user, and
                    // its other fields keep their local values.
                    appUser.setUsableGoldNum(tmpUser.getUsableGoldNum());
                    appUser.setLoginTime(tmpUser.getLoginTime());
                    appUser.setSumGoldNum(tmpUser.getSumGoldNum());
                    appUser.setAppDate(tmpUser.getAppDate());
                    appUser.setTodayNum(tmpUser.getTodayNum());
                    dbHelper.updateAppUser(appUser);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void pause() {
    }

}
