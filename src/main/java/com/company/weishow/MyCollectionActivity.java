/*
 * Shows the user's favourite videos in a list, lets them select and cancel favourites, and shows a
 * rate-limited banner ad. Each resume starts a query on a background thread, and postResult hands
 * the parsed list to the main-thread handler. The handler refills collectionVideos, the list the
 * adapter shares, or shows the empty layout. Cancelling one item from the adapter callback, or the
 * selected batch from the delete button, posts to the server on a thread, and onCancelResponse
 * updates the list and stored ids on the main looper. The edit mode, the select-all flag and the
 * adapter's selected count are kept in step by updateEditMode, applySelectAll, syncSelectAll and
 * updateSelectText, and setBarVisibility expects the parent activity to be a MainLaunchActivity.
 */
package com.company.weishow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.adapter.CollectionAdapter;
import com.company.weishow.data.CacheStore;
import com.company.weishow.data.CollectionParser;
import com.company.weishow.data.CollectionPrefs;
import com.company.weishow.data.CommonResultParser;
import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.beans.CollectionList;
import com.company.weishow.beans.CommonBean;
import com.company.weishow.net.HttpClient;
import com.company.weishow.utils.AdLoader;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.NetworkUtil;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.listener.BannerAdListener;
import com.company.weishow.listener.CollectionSelectListener;
import com.company.weishow.listener.CountDownListener;
import com.company.weishow.views.AdCountDownTimer;
import com.company.weishow.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Edit/cancel toggle in the title; it is hidden after every item has been deleted and shown
     * again when a load succeeds.
     */
    TextView rightText;
    private ListView listView;
    private TextView allClickText;
    private TextView deleteClickText;
    private View bottomBar;

    private View bottomEditLayout;

    private View emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private CollectionAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled in
     * place; each item's selected flag is what the delete button reads.
     */
    private List<CollectionList.CollectVideosBean> collectionVideos = new ArrayList<>();
    private boolean isEditMode = false;
    private boolean isAllSelected = false;

    LoadingDialog loadingDialog = null;
    AdLoader adLoader;

    /**
     * Builds the dialog once and reuses it; showing is skipped while the activity is finishing,
     * because a dialog cannot be attached to a window that is going away.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this, R.style.MyDialogTheme).setCancelable(true).build();
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }

    }

    /**
     * Any exception from dismiss is caught and printed, so a late network callback cannot crash
     * the screen.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * REORDER_TO_FRONT brings an existing instance of this activity forward instead of stacking a
     * new one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(starter);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread; it
     * reacts only to what 1000 posted by postResult. Error code "0" shows the list; with network,
     * "1002" shows the no_data text and any other code shows no_result; without network,
     * no_network is shown. A null result gets the same network check but no 1002 case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                dismissLoadingDialog();
                CollectionList result = (CollectionList) msg.obj;
                if (result != null) {
                    if (result.errCode.equals("0")) {
                        rightText.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        // Clearing and adding keeps the adapter's list reference; a null
                        // collectVideos leaves the list empty while the list view is still shown.
                        collectionVideos.clear();
                        if (result.collectVideos != null) {
                            collectionVideos.addAll(result.collectVideos);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        if (NetworkUtil.isNetworkAvailable(MyCollectionActivity.this)) {
                            if (result.errCode.equals("1002")) {
                                showEmpty(getString(R.string.no_data));
                            } else {
                                showEmpty(getString(R.string.no_result));
                            }
                        } else {
                            showEmpty(getString(R.string.no_network));
                        }
                    }
                } else {
                    if (NetworkUtil.isNetworkAvailable(MyCollectionActivity.this)) {
                        showEmpty(getString(R.string.no_result));
                    } else {
                        showEmpty(getString(R.string.no_network));
                    }
                }
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }


    private ViewGroup bannerContainer;
    /**
     * Ad settings read from the cache: the on/off switch, the show cap, the minimum interval in
     * minutes and the auto-close delay.
     */
    private AdControllerBean adControllerBean;
    /**
     * Per-user ad counters: how many banners have been shown so far and when the last one was
     * shown, saved back after each show.
     */
    private AdControllerChangeBean adControllerChangeBean;
    private AdCountDownTimer countDownTimer;

    /**
     * bottomEditLayout and the empty views are looked up before initEditButton, because
     * updateEditMode touches bottomEditLayout; isEditMode is still false here, so applySelectAll,
     * which needs the adapter, is not reached.
     */
    private void initViews() {
        //延迟时间    collectionAd_delay_close_seconds
        // 广告频率   collectionAd_frequency
        // 间隔多少分钟 collectionAd_interval

        listView = findViewById(R.id.expandableListView);

        bottomEditLayout = findViewById(R.id.bottom_edt_layout);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = findViewById(R.id.empty_tv);
        emptyImage = findViewById(R.id.empty_img);
        bannerContainer = this.findViewById(R.id.bannerContainer);

        //初始化编辑按钮
        initEditButton();
        //初始化底下删除全选按钮
        initBottomButtons();

        clearList();

        adapter = new CollectionAdapter(this, collectionVideos);
        listView.setAdapter(adapter);
        adapter.setSelectListener(new CollectionSelectListener() {
            @Override
            public void onSelectAllChanged(boolean selected) {

                // A true value only means the adapter thinks all may be selected; syncSelectAll
                // confirms it by comparing counts before the label changes.
                if (selected) {
                    syncSelectAll();
                } else {
                    isAllSelected = false;
                }
                updateSelectText();
            }

            @Override
            public void onItemSelected(int position, boolean isChecked) {
                // Ticking an item cancels that one favourite at once; isChecked becomes
                // isDeleteItem, which decides whether onCancelResponse lowers the adapter's
                // selected count.
                CollectionList.CollectVideosBean itemBean = collectionVideos.get(position);
                cancelCollect(itemBean.videoId, isChecked);
            }
        });


        // initAdData must run first so that adControllerBean and its delay_video are never null on
        // the next line.
        initAdData();
        // A delay of zero or more builds a timer of that many seconds ticking once a second, e.g.
        // 5 gives 5000 ms; when it finishes the banner is removed and hidden. A negative delay
        // leaves no timer, so the banner stays until the ad itself closes.
        if (adControllerBean.delay_video.collectionAd_delay_close_seconds >= 0) {
            int collectionAd_delay_close_seconds = adControllerBean.delay_video.collectionAd_delay_close_seconds;
            countDownTimer = new AdCountDownTimer(collectionAd_delay_close_seconds * 1000, 1000);
            countDownTimer.setCountDownListener(new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.GONE);

                }
            });
        } else {
            countDownTimer = null;
        }
    }

    /**
     * Reads both beans from CacheStore under fixed keys. A missing config is replaced by an empty
     * bean with all four sub-beans set, so field reads such as switch_video and delay_video do not
     * hit null, and the limits take the sub-beans' default values.
     */
    private void initAdData() {
        adControllerBean = CacheStore.getAdController(this, "cache_adcontroller");
        adControllerChangeBean = CacheStore.getAdControllerChange(this, "cache_adcontroller_change");
        if (adControllerBean == null) {
            adControllerBean = new AdControllerBean();
            AdControllerBean.SwitchVideoBean switchVideo = new AdControllerBean.SwitchVideoBean();
            adControllerBean.switch_video = switchVideo;
            AdControllerBean.IntervalVideoBean intervalVideo = new AdControllerBean.IntervalVideoBean();
            adControllerBean.interval_video = intervalVideo;
            AdControllerBean.FrequencyVideoBean frequencyVideo = new AdControllerBean.FrequencyVideoBean();
            adControllerBean.frequency_video = frequencyVideo;
            AdControllerBean.DelayVideoBean delayVideo = new AdControllerBean.DelayVideoBean();
            adControllerBean.delay_video = delayVideo;
        }
        if (adControllerChangeBean == null) {
            adControllerChangeBean = new AdControllerChangeBean();
        }
    }

    /**
     * With a selection the label gets the highlight colour and a count, e.g. three selected gives
     * the delete text followed by "(3)"; otherwise the plain label and colour.
     */
    private void updateDeleteButton() {
        int selectedLength = adapter.getSelectedCount();
        if (selectedLength > 0) {
            deleteClickText.setTextColor(getResources().getColor(R.color.chooseType_finishColor));
            deleteClickText.setText(getString(R.string.collection_delete) + "(" + adapter.getSelectedCount() + ")");
        } else {
            deleteClickText.setTextColor(getResources().getColor(R.color.videoList_avatar_color_update));
            deleteClickText.setText(getString(R.string.collection_delete));
        }
    }


    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Loads a banner only when the switch is 1, the shown count is below the frequency cap, and
     * the time since the last show exceeds the interval; e.g. an interval of 5 needs more than 5 *
     * 60 * 1000 = 300000 ms. Math.abs makes a last-show time later than the current clock count by
     * its distance.
     */
    private void showCollectionAd() {

        long disSystenCurTime = Math.abs(System.currentTimeMillis() - adControllerChangeBean.collectionAdShowTime);
        if (adControllerBean.switch_video.collectionAd_switch == 1 &&
                adControllerChangeBean.collectionAd_frequency < adControllerBean.frequency_video.collectionAd_frequency
                && disSystenCurTime > adControllerBean.interval_video.collectionAd_interval * 60 * 1000) {

            adLoader = new AdLoader();

            adLoader.loadBanner(this, bannerContainer, new BannerAdListener() {
                @Override
                public void onAdShow() {
                    bannerContainer.setVisibility(View.VISIBLE);
                    // The count and time are updated only while still under the cap, then
                    // persisted so the limits hold across screens and launches.
                    if (adControllerChangeBean.collectionAd_frequency < adControllerBean.frequency_video.collectionAd_frequency) {
                        adControllerChangeBean.collectionAd_frequency += 1;
                        adControllerChangeBean.collectionAdShowTime = System.currentTimeMillis();
                        CacheStore.saveAdControllerChange(MyCollectionActivity.this, "cache_adcontroller_change", adControllerChangeBean);
                    }
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }

                @Override
                public void onAdClose() {
                    cancelCountDown();
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Hides or shows the host's bar; getParent() must return the enclosing MainLaunchActivity for
     * the cast to hold.
     */
    private void setBarVisibility(int visibility) {
        MainLaunchActivity activity = (MainLaunchActivity) getParent();
        activity.setBarVisibility(visibility);
    }

    private void initEditButton() {
        rightText = findViewById(R.id.right_tv);
        rightText.setOnClickListener(this);
        updateEditMode();
    }

    /**
     * Entering edit mode clears isAllSelected, and applySelectAll then unselects every item and
     * zeroes the adapter count, so each edit session starts with nothing selected. Leaving only
     * restores the labels and the bar and leaves the selection flags as they are.
     */
    private void updateEditMode() {
        if (isEditMode) {
            isAllSelected = false;
            setBarVisibility(View.GONE);
            bottomEditLayout.setVisibility(View.VISIBLE);
            rightText.setText(getString(R.string.cancel));
            applySelectAll();


        } else {
            rightText.setText(getString(R.string.edt));
            setBarVisibility(View.VISIBLE);
            bottomEditLayout.setVisibility(View.GONE);
        }
    }

    private void clearList() {
        collectionVideos.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCollections();
        showCollectionAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its onFinish does not run against the views of a destroyed
        // activity.
        cancelCountDown();
    }

    /**
     * Logs a view event and shows the loading dialog; the blocking HTTP post and the parsing run
     * on a new thread, and only postResult crosses back to the main thread.
     */
    private void loadCollections() {
        EventTracker.onEvent(this, "Favorite_view");
        showLoadingDialog();

        //请求数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RequestParam> params = new ArrayList<RequestParam>();
                params.add(new RequestParam("userId", AppConfig.getUserId(MyCollectionActivity.this)));
                String response = HttpClient.post(MyCollectionActivity.this, AppConfig.getBaseUrl(MyCollectionActivity.this) + "/collect/queryVideoCollects", params);
                CollectionList result = CollectionParser.parse(MyCollectionActivity.this, response);
                postResult(result);

            }
        }).start();


    }


    /**
     * Wraps the result (possibly null) in a message with what 1000, the only code the handler
     * handles.
     */
    private void postResult(CollectionList result) {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = result;
        handler.sendMessage(msg);
    }


    /**
     * The picture follows the current connection state rather than the tip text: no network gives
     * the network picture, otherwise the empty-collection picture.
     */
    private void showEmpty(String tips) {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            emptyImage.setImageResource(R.drawable.no_network_pic);
        } else {
            emptyImage.setImageResource(R.drawable.no_collection);
        }
        emptyText.setText(tips);

    }

    private void initBottomButtons() {

        allClickText = findViewById(R.id.all_click_tv);
        deleteClickText = findViewById(R.id.delete_click_tv);
        allClickText.setOnClickListener(this);
        deleteClickText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // The edit toggle does nothing while the list is empty, so edit mode can only
                // start when there are items to select.
                if (collectionVideos.size() > 0) {
                    isEditMode = (!isEditMode) ? true : false;
                    updateEditMode();//操作编辑界面的显示问题
                    updateSelectText();//按钮文本信息
                    adapter.setEditMode(isEditMode);//item显示问题
                }
                break;
            case R.id.all_click_tv:
                // Toggles select-all for every item, then refreshes the rows and the labels.
                isAllSelected = (isAllSelected) ? false : true;
                refreshSelection();
                updateSelectText();
                break;
            case R.id.delete_click_tv:
                // Joins the selected ids with "@": the ternary keeps the string empty before the
                // first id and adds "@" before each later one, e.g. selected a, b, c gives
                // "a@b@c". An empty result means nothing is selected, so a toast is shown and no
                // request is sent.
                String videoIds = "";
                for (int i = 0; i < collectionVideos.size(); i++) {
                    if (collectionVideos.get(i).selected) {
                        videoIds = TextUtils.isEmpty(videoIds) ? videoIds : videoIds + "@";
                        videoIds += collectionVideos.get(i).videoId;
                    }
                }
                if (TextUtils.isEmpty(videoIds)) {
                    showToast(getString(R.string.delete_error));
                    return;
                }
                cancelCollect(videoIds, true);
                break;
        }
    }

    /**
     * Runs on the worker thread, so all work is posted to the main looper because it touches views
     * and the adapter. A non-"0" error code shows errMsg in a toast and leaves the list unchanged.
     */
    private void onCancelResponse(String delIds, String response, boolean isDeleteItem) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                CommonBean result = CommonResultParser.parse(MyCollectionActivity.this, response);
                if (!result.errCode.equals("0")) {
                    showToast("error:" + result.errMsg);
                } else {
                    CollectionPrefs.removeCollectIds(MyCollectionActivity.this, delIds);
                    CollectionPrefs.setCollectIds(MyCollectionActivity.this, "");

                    // With select-all on, the whole list is assumed deleted and cleared without
                    // matching ids. Otherwise the ids are split on "@" and every item with a
                    // matching id is removed, walking backwards so a removal does not shift
                    // indexes not yet visited; e.g. deleting "a@b" from a selected count of 5
                    // leaves 3.
                    if (isAllSelected) {
                        adapter.setSelectedCount(0);
                        adapter.setEditMode(false);
                        collectionVideos.clear();
                    } else {
                        String[] videoId = delIds.split("@");
                        if (isDeleteItem) {
                            adapter.setSelectedCount(adapter.getSelectedCount() - videoId.length);
                            updateSelectText();
                        }

                        for (String s : videoId) {
                            for (int j = collectionVideos.size() - 1; j >= 0; j--) {
                                if (collectionVideos.get(j).videoId.equals(s)) {
                                    collectionVideos.remove(j);
                                }
                            }
                        }
                    }

                    // After a full delete: hide the edit button, show the no_data empty state,
                    // flip isAllSelected back to false, toggle edit mode (off if it was on), and
                    // relabel the buttons.
                    if (isAllSelected) {
                        rightText.setVisibility(View.GONE);
                        showEmpty(getString(R.string.no_data));
                        isAllSelected = !isAllSelected;
                        isEditMode = isEditMode ? false : true;
                        updateEditMode();
                        updateSelectText();
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * videoId is a single id or an "@"-joined batch, sent as one parameter; the same string is
     * passed to onCancelResponse to remove the local items.
     */
    private void cancelCollect(final String videoId, final boolean isDeleteItem) {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RequestParam> params = new ArrayList<RequestParam>();
                params.add(new RequestParam("userId", AppConfig.getUserId(MyCollectionActivity.this)));
                params.add(new RequestParam("videoId", videoId));

                String response = HttpClient.post(MyCollectionActivity.this, AppConfig.getBaseUrl(MyCollectionActivity.this) + "/collect/cancelVideoCollect", params);
                onCancelResponse(videoId, response, isDeleteItem);
            }
        }).start();
    }

    /**
     * applySelectAll does not notify the adapter, so this pairs it with a redraw.
     */
    private void refreshSelection() {
        applySelectAll();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets each item's selected flag to isAllSelected and the adapter count to the list size or 0,
     * keeping the count and the flags consistent.
     */
    private void applySelectAll() {
        for (int i = 0; i < collectionVideos.size(); i++) {
            if (isAllSelected) {
                collectionVideos.get(i).selected = true;
            } else {
                collectionVideos.get(i).selected = false;
            }

        }

        if (isAllSelected) {
            int itemLength = collectionVideos.size();
            adapter.setSelectedCount(itemLength);
        } else {
            adapter.setSelectedCount(0);
        }
    }

    /**
     * Select-all is true only when the adapter count equals the list size, e.g. 4 of 4; an empty
     * list with a count of 0 also counts as all selected.
     */
    private void syncSelectAll() {
        int itemLength = collectionVideos.size();
        if (adapter.getSelectedCount() == itemLength) {
            isAllSelected = true;
        } else {
            isAllSelected = false;
        }
    }

    private void updateSelectText() {
        // The label reads "select all" when not all are selected and "cancel select all"
        // otherwise; the delete button is refreshed with it.
        if (!isAllSelected) {
            allClickText.setText("全选");
        } else {
            allClickText.setText("取消全选");
        }
        updateDeleteButton();
    }

    /**
     * Clears both flags and restores the normal UI. If the static tabHost's current tag is not
     * "tab1", the host's bar is shown and its current tab is refreshed.
     */
    private void resetEditMode() {
        isAllSelected = false;
        isEditMode = false;
        updateEditMode();
        updateSelectText();
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
        }

        if (!MainLaunchActivity.tabHost.getCurrentTabTag().equals("tab1")) {
            MainLaunchActivity activity = (MainLaunchActivity) getParent();
            activity.setBarVisibility(View.VISIBLE);
            activity.refreshCurrentTab();

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so it resets edit mode instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetEditMode();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
