/*
 * Home screen that fetches the channel list on a worker thread, passes it to the main-thread
 * handler and builds one VideoListFragment per channel in a ViewPager. A horizontal RecyclerView
 * tab strip mirrors the pager, and the defaultChannel flag on each channel marks which tab is
 * selected. The channel lists are cleared and refilled in place so the tab adapter always sees the
 * current entries. Editing channels goes from the dialog to saveChannelOrder, then MSG_RELOAD,
 * then loadChannels(true), which marks existing fragments for clearing before the pager is
 * rebuilt. The cached like-list reply decides which channels the edit dialog offers as selected.
 */
package com.company.weishow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.company.weishow.adapter.MyHomeVpFragmentAdapter;
import com.company.weishow.adapter.TabLayoutAdapter;
import com.company.weishow.data.CacheStore;
import com.company.weishow.data.ChannelListParser;
import com.company.weishow.data.CommonResultParser;
import com.company.weishow.data.LikeListParser;
import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.CollectionIdBean;
import com.company.weishow.beans.CommonBean;
import com.company.weishow.beans.LikeListUpdateBean;
import com.company.weishow.beans.VideoChannelNameList;
import com.company.weishow.beans.VideoList;
import com.company.weishow.net.ApiService;
import com.company.weishow.net.HttpClient;
import com.company.weishow.popup.ChannelEditDialog;
import com.company.weishow.utils.AdLoader;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.NetworkUtil;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.fragments.VideoListFragment;
import com.company.weishow.listener.AdListCallback;
import com.company.weishow.listener.AdRequestListener;
import com.company.weishow.listener.ChannelSelectListener;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.listener.ItemClickListener;
import com.company.weishow.views.ChildViewPager;
import com.company.weishow.views.GifView;
import com.company.weishow.views.LoadingDialog;
import com.company.weishow.views.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "tagewql";
    /**
     * Handler codes: MSG_CHANNEL_LIST carries the parsed list in msg.obj, and MSG_RELOAD asks for
     * a forced reload of the channels.
     */
    private static final int MSG_CHANNEL_LIST = 10000;
    private static final int MSG_RELOAD = 10001;
    //
    private TabLayout tabLayout;
    private ChildViewPager viewPager;
    private GifView gifView;
    private View loadingLayout, emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout addLayout;
    /**
     * Created only inside loadAd, and only when the home ad switch is 1, so it stays null
     * otherwise.
     */
    public AdLoader adManager;

    //
    private RecyclerView tabRecycler;
    private TabLayoutAdapter tabAdapter;
    private List<Fragment> fragments;
    //
    private String pendingText = "";
    /**
     * The same list instance is handed to TabLayoutAdapter in initTabs, so it is always cleared
     * and refilled rather than reassigned; a new list would leave the adapter showing the old one.
     */
    private List<VideoChannelNameList.ChannelNameBean> channels = new ArrayList();
    /**
     * firstChannels holds data1 and secondChannels holds data2 from the last successful channel
     * reply.
     */
    private List<VideoChannelNameList.ChannelNameBean> firstChannels = new ArrayList<>();
    private List<VideoChannelNameList.ChannelNameBean> secondChannels = new ArrayList<>();

    //
    public CollectionIdBean collectionId;
    /**
     * Filled asynchronously by loadLikeList and reset to null after each save attempt; while null,
     * the edit dialog uses the plain first/second split.
     */
    private LikeListUpdateBean likeUpdate = null;
    LoadingDialog loadingDialog = null;


    public List<VideoChannelNameList.ChannelNameBean> getChannels() {
        return channels;
    }

    public CollectionIdBean getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(CollectionIdBean collectionId) {
        this.collectionId = collectionId;
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets this start from any Context, including one that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The dialog is created on demand if missing, and is not shown while the activity is
     * finishing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void createLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this, R.style.MyDialogTheme)
                .setCancelable(true)
                .create();
    }

    public void hideLoading() {
        // Exceptions from dismiss are printed and ignored, so hiding never fails the caller.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId finished a second launcher start; nothing more is set up for it.
        if (isFinishing()) {
            return;
        }

        // initView creates the loading dialog and tab adapter before it starts the channel
        // request.
        initView();
        //
        loadLikeList();
        //
        copyTestImage();
    }

    /**
     * Copies one fixed file path to another in 2048-byte chunks, logging each chunk length. Any
     * failure, such as a missing source, is printed and ignored.
     */
    private void copyTestImage() {
        String targetFile="/storage/emulated/0/myimages/6.png";//新文件位置
        String sourceFile="/storage/emulated/0/myimages/1532436362161.png";//原文件位置
        try (FileOutputStream out = new FileOutputStream(targetFile);
             InputStream in = new FileInputStream(new File(sourceFile))) {
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1) {
                Log.d("xxxxxxxxx", "doFilePost: len= "+len);
                out.write(buf, 0, len);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // If this instance is not the task root but was launched as MAIN/LAUNCHER, it calls
        // finish. It still returns the layout so setContentView succeeds, and onCreate then
        // returns early.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    Log.e("isTaskRoot", "isTaskRoot");
                    finish();
                }
            }
        }
        return R.layout.activity_channels;
    }

    public void loadAd(final AdRequestListener adRequestListener) {
        // With nothing cached, a bean with empty sub-objects is built so reading switch_video
        // below cannot hit a null. Ads load only when homeAd_switch equals 1.
        AdControllerBean adControllerBean = CacheStore.getAdController(this, "cache_adcontroller");
        if (adControllerBean == null) {
            adControllerBean = new AdControllerBean();
            adControllerBean.switch_video = new AdControllerBean.SwitchVideoBean();
            adControllerBean.interval_video = new AdControllerBean.IntervalVideoBean();
            adControllerBean.frequency_video = new AdControllerBean.FrequencyVideoBean();
            adControllerBean.delay_video = new AdControllerBean.DelayVideoBean();
        }

        if (adControllerBean.switch_video.homeAd_switch == 1) {
            adManager = new AdLoader();//广告管理类
            // Loaded ads are stored on the loader first and then forwarded to the caller's
            // listener.
            adManager.load(addLayout, this, new AdListCallback() {
                @Override
                public void onAdsLoaded(List<VideoList.DataBean.ListBean> list) {
                    adManager.setAds(list);
                    adRequestListener.onAdsLoaded(list);
                }
            });
        }

    }

    private void initView() {
        Log.e("initView", "UserID = "+AppConfig.getUserId(this));
        swipeRefresh = findViewById(R.id.empty_layout_swipe_refresh);
        tabLayout = findViewById(R.id.video_tabLayout);
        viewPager = findViewById(R.id.childViewPager);
        //
        gifView = findViewById(R.id.gifView_loading_img);
        loadingLayout = findViewById(R.id.loading_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = findViewById(R.id.empty_tv);
        emptyImage = findViewById(R.id.empty_img);
        gifView.setMovieResource(R.raw.loading);
        addLayout = findViewById(R.id.main_addLayout);
        // The loading dialog must exist before loadChannels calls setLoading(true), and initTabs
        // must run first so tabAdapter exists when the reply rebuilds the pager.
        tabRecycler = findViewById(R.id.tabLayout_recyclerView);
        //
        addLayout.setOnClickListener(this);
        //
        createLoadingDialog();
        //
        initTabs();
        //
        loadChannels(false);

        // Makes sure a cached username exists, under the same key and with the same 4-character
        // rule that BaseActivity uses.
        try {
            String userName = CacheStore.getString(this, "cache_username");
            if (TextUtils.isEmpty(userName)) {
                userName = AppInfo.randomString(4);
                CacheStore.putString(this, "cache_username", userName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initRefresh();
    }

    /**
     * The picture depends on connectivity at call time: the no-network image when offline,
     * otherwise the empty-collection image. The text comes from the caller.
     */
    private void showEmptyState(String text) {
        emptyLayout.setVisibility(View.VISIBLE);
        if (!NetworkUtil.isConnected(this)) {
            emptyImage.setImageResource(R.drawable.no_network_pic);
        } else {
            emptyImage.setImageResource(R.drawable.no_collection);
        }
        emptyText.setText(text);
    }


    private void initRefresh() {
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_tab_color));
        // 刷新监听。
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // 此方法在UI线程中执行。
                        refreshCurrentChannel();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }


    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }

    }

    /**
     * 加载频道列表
     */
    private void loadChannels(final boolean isReload) {
        // Stored in a field because the reply comes back later through the handler, and
        // handleChannels reads the value then.
        forceRefresh = isReload;
        setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is fetched and parsed on the worker thread; only the handler touches
                // views.
                String body = HttpClient.getChannelList(MainActivity.this, "");
                //
                VideoChannelNameList dataBeans = ChannelListParser.parse(MainActivity.this, body);
                Message msg = new Message();
                msg.obj = dataBeans;
                msg.what = MSG_CHANNEL_LIST;
                handler.sendMessage(msg);
            }
        }).start();

    }

    private boolean forceRefresh = false;

    /**
     * Success requires a non-null reply with errCode "0". On a forced reload, every fragment
     * except index 0 is marked for clearing. All lists and fragments are then reset and channels
     * is filled from data1, falling back to data2 when data1 is empty. For example, data1 empty
     * and data2 with 3 channels gives 3 tabs.
     */
    private void handleChannels(VideoChannelNameList data) {
        //已选频道
        if (data != null && data.errCode.equals("0")) {
            if (forceRefresh) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (i != 0) {
                        ((VideoListFragment) fragments.get(i)).markListForClear();
                    }

                }
            }

            firstChannels.clear();
            secondChannels.clear();
            channels.clear();
            // Old pager children and fragments are discarded before setupViewPager builds a fresh
            // set for the new channels.
            viewPager.removeAllViews();
            if (fragments != null) {
                fragments.clear();
            }
            //
            swipeRefresh.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if (data.data1 != null) {
                firstChannels.addAll(data.data1);
            }

            if (data.data2 != null) {
                secondChannels.addAll(data.data2);
            }
            channels.addAll(firstChannels);
            if (firstChannels.size() <= 0) {
                channels.addAll(secondChannels);
            }
            setupViewPager(forceRefresh);

        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            setLoading(false);
            // Offline shows no_network; a reply that fails while online shows no_result.
            if (NetworkUtil.isConnected(this)) {
                showEmptyState(getString(R.string.no_result));
            } else {
                showEmptyState(getString(R.string.no_network));
            }
        }

    }

    private void initTabs() {
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        wrapContentLinearLayoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(wrapContentLinearLayoutManager);
        tabAdapter = new TabLayoutAdapter(this, channels);
        tabRecycler.setAdapter(tabAdapter);
        // A tap marks only the tapped channel as defaultChannel, scrolls the strip to it, switches
        // the pager page and redraws the tabs.
        tabAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //更新选项
                for (int i = 0; i < channels.size(); i++) {
                    if (i == position) {
                        channels.get(i).defaultChannel = true;
                    } else {
                        channels.get(i).defaultChannel = false;
                    }
                }
                //栏目滚动到位置
                tabRecycler.scrollToPosition(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                tabAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first channel is marked as the default tab. Each fragment gets the channel name, its
     * position and its sortIndex, so fragment indices match channel and pager positions.
     */
    private void setupViewPager(boolean isReload) {
        setLoading(false);
        fragments = new ArrayList(channels.size());
        for (int i = 0; i < channels.size(); i++) {
            if (i == 0) {
                channels.get(i).defaultChannel = true;
            }
            VideoListFragment frag = VideoListFragment.newInstance(channels.get(i).channelName, i, channels.get(i).sortIndex);
            fragments.add(frag);
        }

        viewPager.removeOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {

            }
        });

        // A new adapter is set on every rebuild, replacing the previous fragment set.
        viewPager.setAdapter(new MyHomeVpFragmentAdapter(getSupportFragmentManager(), fragments));
        //
        tabRecycler.scrollToPosition(0);
        tabAdapter.notifyDataSetChanged();
        //
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //更新选项
                for (int i = 0; i < channels.size(); i++) {
                    if (i == position) {
                        channels.get(i).defaultChannel = true;
                    } else {
                        channels.get(i).defaultChannel = false;
                    }
                }
                //栏目滚动到位置
                tabRecycler.scrollToPosition(position);
                tabAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * With no channels loaded, the channel list itself is fetched again. Otherwise only the
     * fragment for the current pager page reloads, which relies on fragments lining up with pager
     * positions.
     */
    public void refreshCurrentChannel() {
        if (channels.size() <= 0) {
            loadChannels(false);
        } else {
            ((VideoListFragment) fragments.get(viewPager.getCurrentItem())).reload();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_addLayout://编辑频道
                // The editor opens only after channels have loaded. By default, home channels are
                // offered as selected and the rest as unselected. When the like-list reply has
                // errCode "0" and isUpdate "0", every second-list channel is offered as selected
                // with its selected flag cleared, and the unselected side is empty.
                if (channels.size() > 0) {
                    EventTracker.trackEvent(this, "Channel_customization");
                    //首页频道
                    List<VideoChannelNameList.ChannelNameBean> selected = new ArrayList<>();
                    //非首页频道
                    List<VideoChannelNameList.ChannelNameBean> unselected = new ArrayList<>();
                    unselected.addAll(secondChannels);
                    selected.addAll(firstChannels);
                    if (likeUpdate != null && likeUpdate.errCode.equals("0")) {
                        if (likeUpdate.isUpdate.equals("0")) {
                            selected.clear();
                            for (int i = 0; i < secondChannels.size(); i++) {
                                secondChannels.get(i).selected = false;
                            }
                            selected.addAll(secondChannels);
                            unselected.clear();
                        }
                    }
                    ChannelEditDialog dlg = new ChannelEditDialog(this, selected, unselected, new ChannelSelectListener() {
                        @Override
                        public void onChannelsSelected(String selectedIds, String unselectedIds) {
                            // The dialog reports the chosen ids, which are sent to the server;
                            // success then leads to a full channel reload.
                            saveChannelOrder(selectedIds, unselectedIds);
                        }

                    });
                    dlg.showAt(addLayout);
                }
                break;
            case R.id.right_img://搜索页面
                // Opens the search screen.
                Intent intent = new Intent(this, MySearchActivity.class);
                MainActivity.this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void saveChannelOrder(String selectedOrder, String unselectedOrder) {
        setLoading(true);
        ApiService.saveChannels(this, selectedOrder, unselectedOrder,
                new CollectCallback() {
                    @Override
                    public void onResult(String body) {
                        // The like-list rule stops applying after any save attempt, whether or not
                        // it succeeds.
                        likeUpdate = null;
                        final CommonBean commonBean = CommonResultParser.parse(MainActivity.this, body);
                        if (commonBean != null && commonBean.errCode.equals("0")) {
                            Message msg = new Message();
                            msg.obj = commonBean;
                            msg.what = MSG_RELOAD;
                            // Success goes through the handler, which calls loadChannels(true) on
                            // the main thread. Failure hides loading on the UI thread and shows
                            // network_failure when the body did not parse, otherwise "error:"
                            // followed by the server message.
                            handler.sendMessage(msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                    Toast.makeText(MainActivity.this, commonBean == null ? getString(R.string.network_failure) : "error:" + commonBean.msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * 加载好喜列表
     */
    public void loadLikeList() {
        ApiService.getLikeList(this,
                new CollectCallback() {
                    @Override
                    public void onResult(String body) {
                        // Only stores the parsed reply; its values are read when the edit dialog
                        // is next opened.
                        likeUpdate = LikeListParser.parse(MainActivity.this, body);
                    }
                });

    }

    /**
     * The Handler is built with no explicit looper, so it binds to the looper of the thread
     * creating the activity. Both the worker thread and the save callback hand results here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // process incoming messages here
            switch (msg.what) {
                case MSG_CHANNEL_LIST:
                    handleChannels((VideoChannelNameList) msg.obj);
                    break;
                case MSG_RELOAD:
                    loadChannels(true);
                    break;

            }
        }
    };


}
