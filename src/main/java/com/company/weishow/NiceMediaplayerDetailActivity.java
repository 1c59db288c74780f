/*
 * Runs a video detail screen: it loads one video's details, play address and related list from the
 * network, plays it through a NiceVideoPlayer with a PlayerController, and shows related videos
 * below it. Network calls run on plain background threads, and every view change is posted back to
 * the main looper. A one-second Handler timer counts seconds of playback, and those seconds are
 * reported through recordVideoView when playback stops, completes, switches video or the screen is
 * destroyed. A pause-time ad and a preloaded Baidu video ad are gated by cached controller
 * settings, a per-user show count and a minimum gap between shows. Tapping a related row swaps
 * videoId and extData and reruns the same load path.
 */
package com.company.weishow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.BaiduVideoNative;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;
import com.bumptech.glide.Glide;
import com.company.weishow.adapter.ListViewAdapter;
import com.company.weishow.net.ApiRequest;
import com.company.weishow.net.ApiService;
import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.beans.CollectionCountBean;
import com.company.weishow.beans.CollectionIdBean;
import com.company.weishow.beans.VideoDetailBean;
import com.company.weishow.beans.VideoPlayUrlBean;
import com.company.weishow.beans.VideoRelateBean;
import com.company.weishow.data.CacheStore;
import com.company.weishow.data.CollectCountParser;
import com.company.weishow.data.CollectIdParser;
import com.company.weishow.data.VideoDetailParser;
import com.company.weishow.data.VideoPlayUrlParser;
import com.company.weishow.data.VideoRelateParser;
import com.company.weishow.http.HttpUtils;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.listener.CountDownListener;
import com.company.weishow.playerView.PlayerController;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.NetworkUtil;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.views.AdCountDownTimer;
import com.company.weishow.views.CircleTransform;
import com.company.weishow.views.LoadingDialog;
import com.company.weishow.views.WrapContentLinearLayoutManager;
import app.net.Servers;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.Clarity;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NiceMediaplayerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * videoId and extData identify the current video in every request; both are replaced when a
     * related row is tapped.
     */
    String videoId = "";
    String extData = "";
    String videoTitle = "";
    String catNames = "";
    /**
     * Length of the current video in seconds, taken from the detail response; 0 until that
     * response arrives.
     */
    int videoDuration = 0;
    private NiceVideoPlayer niceVideoPlayer;
    private RecyclerView recyclerView;
    private PlayerController playerController;
    private TextView playTitleTv;
    private TextView userNameTv;
    private ImageView userHeadImg;
    private TextView collectionNumTv;
    private ImageView collectionImg;
    private TextView numPlayTv;
    private View emptyLayout;
    private TextView emptyTv;
    private ImageView emptyImg;
    private String coverUrl = "";
    /**
     * Backing list of the adapter; index 0 always holds an empty placeholder bean for the header
     * row, so real related videos start at index 1.
     */
    private List<VideoRelateBean.DataBean> relateList = new ArrayList<>();
    private ListViewAdapter adapter;
    /**
     * Zero-based page of related videos last requested; reloadVideo resets it to 0 and scrolling
     * to the end increments it.
     */
    private int pageNo = 0;
    /**
     * True from the moment a related-page request starts until its result is handled on the main
     * thread; it blocks overlapping page requests.
     */
    private boolean loadingFlag = false;
    //ad
    private AdCountDownTimer adCountDownTimer;
    //ad
    private AdControllerBean adControllerBean;
    /**
     * Persisted per-user ad state: how many pause ads were shown and when the last one was shown,
     * in epoch milliseconds.
     */
    private AdControllerChangeBean adControllerChangeBean;
    //ad
    List<BaiduVideoResponse> videoAds = new ArrayList<>();
    /**
     * Set on each play and cleared when another video is chosen.
     */
    private boolean adPlayed = false;

    /**
     * Shared by loadVideoDetail and loadCollectCount; whichever result lands second adds its value
     * to the first and shows the sum.
     */
    private int collectCount = 0;
    /**
     * Seconds reported to recordVideoView for the video that just stopped.
     */
    private int playPosition = 0;
    private int elapsedSeconds = 0;// 计时器记录的播放时间
    private VideoDetailBean videoDetailBean;
    private CollectionIdBean collectionIdBean;
    private LoadingDialog loadingDialog = null;

    /**
     * Counts one second per run on the handler's thread. Stopping only prevents the repost, so a
     * tick already queued still runs once; with the reset flag that final run leaves the count at
     * 0.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Incremented before the reset check, so a reset run ends at 0 instead of 1.
            elapsedSeconds++;
            if (resetTimer) {
                elapsedSeconds = 0;
            }
            if (!timerStopped) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Created with the looper of the thread that builds the activity, which is the thread
     * timerTask runs on.
     */
    private Handler handler = new Handler();
    private boolean timerStopped = false;//控制计时器
    private boolean resetTimer = false;//控制计时器重置

    /**
     * Builds the dialog lazily if it is missing, and skips showing it while the activity is
     * finishing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog();
        }

        if (!this.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void createLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this, R.style.MyDialogTheme)
                .build();

    }

    /**
     * Dismiss is wrapped so that a failure from the dialog during teardown is only logged.
     */
    public void hideLoading() {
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

        // Each extra is read only when present, so the field defaults of empty strings survive a
        // missing key.
        if (getIntent() != null) {
            if (getIntent().hasExtra("videoId")) {
                videoId = getIntent().getStringExtra("videoId");
            }

            if (getIntent().hasExtra("extData")) {
                extData = getIntent().getStringExtra("extData");
            }

            if (getIntent().hasExtra("catNames")) {
                catNames = getIntent().getStringExtra("catNames");
            }

            // An empty or missing category falls back to a fixed label before it is used in view
            // records.
            if (TextUtils.isEmpty(catNames)) {
                catNames = "推荐";
            }
        }

        // The dialog is built up front so the later showLoading call in reloadVideo reuses it.
        createLoadingDialog();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nicemediaplayer;
    }


    /**
     * Binds views, reads the ad settings, prepares the ad countdown, may preload an ad, then
     * starts loading the collect count, the video, the related list and the collected ids; the ad
     * settings must be read before anything uses adControllerBean.
     */
    private void initViews() {
        playerController = new PlayerController(this);
        niceVideoPlayer = findViewById(R.id.nice_video_player);
        recyclerView = findViewById(R.id.mRecyclerView);
        playTitleTv = findViewById(R.id.playTitle_tv);
        userNameTv = findViewById(R.id.userName_tv);
        userHeadImg = findViewById(R.id.userHead_img);
        collectionNumTv = findViewById(R.id.collection_num_tv);
        collectionImg = findViewById(R.id.collection_img);
        numPlayTv = findViewById(R.id.num_play_tv);


        initEmptyView();
        initAdController();
        // Milliseconds since the last pause ad. Math.abs keeps it positive if the stored time is
        // ahead of the clock.
        long timerOffSet = Math.abs(System.currentTimeMillis() - adControllerChangeBean.playAdShowTime);//当前时间戳与上次记录的时间戳之差

        // A positive delay builds a countdown that finishes the ad after that many seconds,
        // ticking each second; for example 5 gives 5000 ms. With 0 or less there is no countdown
        // and the ad is not closed by a timer.
        if (adControllerBean.delay_video.playAd_delay_close_seconds > 0) {
            int adNumSec = adControllerBean.delay_video.playAd_delay_close_seconds;
            adCountDownTimer = new AdCountDownTimer(adNumSec * 1000, 1000);
            adCountDownTimer.setCountDownListener(new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    try {
                        if (playerController != null) {
                            playerController.finishAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            adCountDownTimer = null;
        }

        // An ad is preloaded only if ads are switched on, fewer than the allowed number have been
        // shown, and the gap since the last show exceeds the interval in minutes. For example,
        // with interval 5 the gap must exceed 300000 ms. This preload does not change the stored
        // count.
        if (adControllerBean.switch_video.playAd_switch == 1 && adControllerChangeBean.playAd_frequency < adControllerBean.frequency_video.playAd_frequency) {
            // The same three conditions guard the pause ad in setupPlayerListener, so a preloaded
            // ad is there when a pause ad can actually show.
            if (timerOffSet > adControllerBean.interval_video.playAd_interval * 60 * 1000) {
                showAdIfNeeded();
            }
        }

        // The header placeholder must be in the list before the adapter is created, because
        // position 0 is treated as the header everywhere.
        addPlaceholderItem();
        adapter = new ListViewAdapter(this, relateList);
        recyclerView.setAdapter(adapter);



        // Runs alongside the detail request, and either may finish first; see collectCount.
        loadCollectCount();//收藏数接口调用 不进行判断
        setupPlayerListener();
        setupRecyclerView();
        reloadVideo();

        // Started last; if it returns before the detail, the detail handler sets the collection
        // icon instead.
        loadCollectionIds();
    }

    private void initEmptyView() {
        emptyLayout = findViewById(R.id.empty_layout);
        emptyTv = findViewById(R.id.empty_tv);
        emptyImg = findViewById(R.id.empty_img);
        emptyTv.setText(getResources().getString(R.string.videoDetail_fail));
        emptyImg.setImageResource(R.drawable.no_collection);
        emptyLayout.setOnClickListener(this);
    }



    /**
     * Appends rather than inserts, so callers only use it on an empty list to keep the placeholder
     * at index 0.
     */
    private void addPlaceholderItem() {
        VideoRelateBean.DataBean bean = new VideoRelateBean.DataBean();
        relateList.add(bean);// placeholder for the header row
    }



    //init ad data
    private void initAdController() {
        //ad
        adControllerBean = CacheStore.readAdController(this, "cache_adcontroller");
        // Either cached bean may be absent; the null branches below replace each with fresh
        // instances so later field reads do not hit null nested beans.
        adControllerChangeBean = CacheStore.readAdControllerChange(this, "cache_adcontroller_change");
        // Every nested bean that initViews and the pause listener read is created here, so their
        // field defaults act as the settings.
        if (adControllerBean == null) {
            adControllerBean = new AdControllerBean();
            AdControllerBean.SwitchVideoBean switchVideoBean = new AdControllerBean.SwitchVideoBean();
            adControllerBean.switch_video = switchVideoBean;
            AdControllerBean.IntervalVideoBean intervalVideoBean = new AdControllerBean.IntervalVideoBean();
            adControllerBean.interval_video = intervalVideoBean;
            AdControllerBean.FrequencyVideoBean frequencyVideoBean = new AdControllerBean.FrequencyVideoBean();
            adControllerBean.frequency_video = frequencyVideoBean;
            AdControllerBean.DelayVideoBean delayVideoBean = new AdControllerBean.DelayVideoBean();
            adControllerBean.delay_video = delayVideoBean;
        }

        if (adControllerChangeBean == null) {
            adControllerChangeBean = new AdControllerChangeBean();
        }
    }

    /**
     * Ties player events to the play timer, the pause ad and view reporting; onStop and onComplete
     * both report the counted seconds and zero the count.
     */
    private void setupPlayerListener() {
        playerController.setListener(new PlayerController.PlayerListener() {
            @Override
            public void onPause() {
                // Stops the timer without resetting, so the seconds counted so far survive the
                // pause and continue on the next play.
                setTimerState(true, false);
                long timerOffSet = Math.abs(System.currentTimeMillis() - adControllerChangeBean.playAdShowTime);//当前时间戳与上次记录的时间戳之差

                EventTracker.onEvent(NiceMediaplayerDetailActivity.this, "Pause_video"); // 统计播放页-暂停视频

                // On a qualifying pause the ad is shown, its close countdown starts, and the show
                // count and time are saved, so the next pause sees the new count and gap.
                if (adControllerBean.switch_video.playAd_switch == 1 && adControllerChangeBean.playAd_frequency < adControllerBean.frequency_video.playAd_frequency) {
                    if (timerOffSet > adControllerBean.interval_video.playAd_interval * 60 * 1000) {
                        playerController.showAd();
                        if (adCountDownTimer != null) {
                            adCountDownTimer.start();
                        }
                        //更新频次
                        if (adControllerChangeBean.playAd_frequency < adControllerBean.frequency_video.playAd_frequency) {
                            // Saved right away so the count and last-show time persist across
                            // screens through the cache.
                            adControllerChangeBean.playAd_frequency++;
                            adControllerChangeBean.playAdShowTime = System.currentTimeMillis();
                            CacheStore.save(NiceMediaplayerDetailActivity.this, "cache_adcontroller_change", adControllerChangeBean);
                        }
                    }
                }

            }

            @Override
            public void onPlay() {
                // Clears the stop flag and starts a new tick chain for this play, dropping a tick
                // still queued from before a pause so that only one chain runs.
                setTimerState(false, false);
                //启动计时器 记录播放进度
                handler.removeCallbacks(timerTask);
                handler.postDelayed(timerTask, 1000);

                if (!adPlayed) {//首次开播
                }

                adPlayed = true;
            }

            @Override
            public void onComplete() {
                // The count is copied before the stop-and-reset flags, since the reset takes
                // effect on the next tick.
                playPosition = elapsedSeconds;
                setTimerState(true, true);
                // Example: with a 60 s video, 57 counted seconds is above 56 and is reported as
                // 60; 56 is reported as 56.
                if (playPosition > videoDuration - 4) {// within the last 4 seconds counts as fully played
                    playPosition = videoDuration;
                }
                recordVideoView(videoId, videoDetailBean, catNames, "" + playPosition);
                elapsedSeconds = 0;
            }

            @Override
            public void onStop() {
                // Same as completion but without rounding up to the full length.
                playPosition = elapsedSeconds;
                setTimerState(true, true);
                recordVideoView(videoId, videoDetailBean, catNames, "" + playPosition);
                elapsedSeconds = 0;
            }


        });
    }

    /**
     * Only sets flags that timerTask reads on its next run; it neither posts nor removes
     * callbacks.
     */
    private void setTimerState(boolean stopTimer, boolean resetTimer) {
        this.resetTimer = resetTimer;
        this.timerStopped = stopTimer;
    }

    /**
     * Any exception raised while setting up the ad request is logged and ignored, so a failed ad
     * never stops the screen from loading.
     */
    private void showAdIfNeeded() {
        try {

            loadBaiduAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests native video ads sized to the screen width and 250 dp tall; for example, at density
     * 3.0 the height is 750 px. Results arrive asynchronously in the listener below.
     */
    public void loadBaiduAd(Activity activity) {
        BaiduVideoNative videoAd = new BaiduVideoNative(activity, "YOUR_BAIDU_AD_PLACE_ID", new BaiduVideoNative.BaiduVideoNetworkListener() {
            @Override
            public void onAdLoad(List<BaiduVideoResponse> list) {

                // Only a non-empty result replaces videoAds; a failure or an empty list keeps the
                // previous ads.
                if (list != null && list.size() > 0) {
                    videoAds = list;
                    playerController.setVideoAds(videoAds);
                }
            }

            @Override
            public void onAdFail(NativeErrorCode nativeErrorCode) {

            }
        });
        // The height converts 250 density-independent units to pixels through the display density,
        // truncated to an int.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(getResources().getDisplayMetrics().widthPixels)
                .setHeight((int) (250 * getResources().getDisplayMetrics().density))
                .build();
        videoAd.makeRequest(requestParameters);

    }


    private void setupRecyclerView() {
        // The wrapping layout manager is set before the scroll listener, which depends on
        // canScrollVertically.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles at the end of the list and no page is loading, the page
                // advances and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingFlag && !recyclerView.canScrollVertically(1)) {//stop
                    // The page number grows on each request even if that page later fails.
                    pageNo++;
                    loadRelatedVideos(videoId, extData, "" + pageNo);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setOnItemClickListener(new ListViewAdapter.OnVideoRelateClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Progress is recorded before the header check, so even a tap on row 0 ends and
                // reports the current timing.
                recordPlayProgress();

                int adjItemPosEx = position;
                // Position 0 is the placeholder header row and carries no video.
                if (adjItemPosEx == 0) {//recycleView header
                    return;
                }

                if (adjItemPosEx < relateList.size()) {
                    playPosition = 0;
                    videoId = relateList.get(adjItemPosEx).id + "";
                    extData = relateList.get(adjItemPosEx).extData + "";

                    // The old player is released and page, collect count and ad flag are reset
                    // before reloadVideo so that no state from the previous video leaks into the
                    // new one.
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    pageNo = 0;
                    collectCount = 0;//重新加载
                    adPlayed = false;
                    loadCollectCount();
                    reloadVideo();

                }
            }
        });

    }


    /**
     * Shows the loading dialog, then fires the detail and page-0 related requests in parallel; the
     * dialog is hidden by the play-address step or by showEmptyState.
     */
    private void reloadVideo() {
        pageNo = 0;
        showLoading();
        loadVideoDetail();
        loadRelatedVideos(videoId, extData, "" + pageNo);

    }


    /**
     * On a worker thread it fetches and parses the detail, posts the header views to the main
     * thread, and then calls loadPlayUrl on the same worker thread. A null bean or null data shows
     * the empty layout instead.
     */
    private void loadVideoDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> postData = new HashMap<>();
                postData.put("id", videoId + "");
                postData.put("extdata", extData);

                // Blocking request, which is why this runs off the main thread.
                String result = HttpUtils.request(NiceMediaplayerDetailActivity.this, Servers.url("https://open.k.360kan.com/api/server/video/detail"), postData);
                videoDetailBean = VideoDetailParser.parse(NiceMediaplayerDetailActivity.this, result);

                // videoDetailBean is assigned on this worker thread and read later by main-thread
                // callbacks and loadCollectionIds.
                if (videoDetailBean != null) {
                    if (videoDetailBean.data != null) {
                        showEmptyState(View.GONE);
                        coverUrl = videoDetailBean.data.cover;
                        videoTitle = videoDetailBean.data.title;
                        videoDuration = videoDetailBean.data.duration;

                        // View updates must run on the main looper; the fields above are set first
                        // so startPlayback can read cover and duration.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                playTitleTv.setText(videoDetailBean.data.title);
                                userNameTv.setText(videoDetailBean.data.author.name);
                                numPlayTv.setText(AppInfo.formatCount(videoDetailBean.data.playCnt));//num play
                                //如果不等于0
                                if (collectCount != 0) {
                                    // playCnt must be a decimal integer string here; integer
                                    // division by 3 means, for example, that "1000" adds 333.
                                    collectCount += Integer.parseInt(videoDetailBean.data.playCnt) / 3;
                                    collectionNumTv.setText(AppInfo.formatCount(collectCount + ""));//num collection
                                } else {
                                    // When the detail result arrives first, the value is stored
                                    // but not shown; loadCollectCount shows the total later.
                                    collectCount = Integer.parseInt(videoDetailBean.data.playCnt) / 3;
                                }

                                if (!isFinishing()) {
                                    Glide.with(NiceMediaplayerDetailActivity.this)
                                            .load(videoDetailBean.data.author.avatar)
                                            .transform(new CircleTransform(NiceMediaplayerDetailActivity.this))
                                            .into(userHeadImg);
                                }

                                if (collectionIdBean != null && collectionIdBean.collectVideoIds != null) {
                                    // The icon is only set here if the collected-id list arrived
                                    // first; loadCollectionIds sets it in the other order.
                                    if (collectionIdBean.collectVideoIds_map.containsKey(videoDetailBean.data.id)) {//contain this id
                                        collectionImg.setImageResource(com.xiao.nicevideoplayer.R.drawable.detail_player_collection_selected);
                                    } else {
                                        collectionImg.setImageResource(com.xiao.nicevideoplayer.R.drawable.detail_player_collection_unselect);
                                    }
                                }
                            }
                        });
                        loadPlayUrl(videoDetailBean.data.id, videoDetailBean.data.extData);
                    } else {
                        showEmptyState(View.VISIBLE);
                    }

                } else {
                    showEmptyState(View.VISIBLE);
                }
            }
        }).start();
    }

    /**
     * Takes a View visibility constant; it always hides the loading dialog and picks the message
     * by whether a network is available right now.
     */
    private void showEmptyState(final int isVisible) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                emptyLayout.setVisibility(isVisible);
                if (!isFinishing()) {
                    // The finishing check avoids resource lookups and text updates on a screen
                    // that is closing.
                    if (!NetworkUtil.isNetworkAvailable(NiceMediaplayerDetailActivity.this)) {
                        emptyTv.setText(getString(R.string.network_failure));
                    } else {
                        emptyTv.setText(getResources().getString(R.string.videoDetail_fail));
                    }
                }
            }
        });

    }


    /**
     * Runs on the calling worker thread and performs a blocking request. The loading dialog is
     * hidden whether or not a play address comes back.
     */
    private void loadPlayUrl(String id, String extData) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("id", id + "");
        postData.put("extdata", extData);

        String json = HttpUtils.request(this, Servers.url("https://open.k.360kan.com/api/server/video/play"), postData);

        // Posted before the response is parsed, so a failed parse still clears the dialog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
        // Playback starts only when the response has data; otherwise the screen stays without a
        // source.
        VideoPlayUrlBean bean = VideoPlayUrlParser.parse(this, json);

        if (bean != null && bean.data != null) {
            final String url = bean.data.cdn_url;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startPlayback(url);
                }
            });
        }
    }

    /**
     * Must run on the main thread; configures the controller with the duration, a single source
     * and the cover, then attaches it and starts play.
     */
    private void startPlayback(String videoUrl) {
        playerController.setTitle("");
        // The controller takes milliseconds; for example, a 90 s video gives 90000.
        playerController.setLenght(videoDuration * 1000);
        playerController.setSources(buildPlayerSources(videoUrl), 0);
        if (!isFinishing()) {
            Glide.with(this)
                    .load(coverUrl)
                    .placeholder(null)
                    .dontAnimate()
                    .into(playerController.getCoverView());
        }

        // The controller is attached after its sources are set so that start has a source to play.
        niceVideoPlayer.setController(playerController);
        playerController.start();
        EventTracker.onEvent(this, "Play_video"); // 统计播放页-视频开始播放
    }

    /**
     * Wraps the single play address as the only clarity option, which is why setSources selects
     * index 0.
     */
    public List<Clarity> buildPlayerSources(String playUrl) {
        List<Clarity> sources = new ArrayList<>();
        sources.add(new Clarity("标清", "270P", playUrl));
        return sources;
    }

    /**
     * The parameters shadow the fields with the same names, so the worker thread uses the values
     * passed in at call time.
     */
    private void loadRelatedVideos(String id, String extData, String pageNo) {
        // Set on the calling thread before the worker starts, so a second scroll event cannot
        // start an overlapping request.
        loadingFlag = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> postData = new HashMap<>();
                postData.put("id", id + "");
                postData.put("extdata", extData);
                postData.put("pageNo", pageNo + "");
                // Pages are requested 10 items at a time.
                postData.put("pageSize", "10");

                String result = HttpUtils.request(NiceMediaplayerDetailActivity.this, Servers.url("https://open.k.360kan.com/api/server/video/relate"), postData);
                final VideoRelateBean bean = VideoRelateParser.parse(NiceMediaplayerDetailActivity.this, result);

                // The list is the adapter's data, so it changes on the main thread only.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingFlag = false;
                        if (bean != null && bean.data != null) {

                            // This reads the activity field when the result lands, not the page
                            // that was requested; on page 0 the list is rebuilt with a fresh
                            // placeholder first.
                            if (NiceMediaplayerDetailActivity.this.pageNo == 0) {
                                relateList.clear();
                                addPlaceholderItem();//空占位
                            }

                            relateList.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * Only the controller is resumed; the play timer restarts when the player reports onPlay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playerController != null) {
            playerController.resume();
        }
    }


    /**
     * Stops the timer but keeps its count, so leaving and returning does not lose counted seconds.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Set before pausing the player so that ticks do not count time while the screen is
        // hidden.
        setTimerState(true, false);
        if (niceVideoPlayer.isPlaying()) {
            niceVideoPlayer.pause();
        }

        if (playerController != null) {
            playerController.pause();
        }

    }

    /**
     * Captures counted seconds, stops and resets the timer, caps the value by the controller's
     * play length, and reports only a positive total.
     */
    private void recordPlayProgress() {
        playPosition = elapsedSeconds;
        setTimerState(true, true);
        // Example: 130 counted seconds with a reported length of 120 gives 120; a length of 0 or
        // less leaves the counted value.
        if ((playerController != null) && (playerController.getCurrentPlayLength() < playPosition) && (playerController.getCurrentPlayLength() > 0)) {
            playPosition = (int) playerController.getCurrentPlayLength();
        }

        // Zero seconds is not reported, so switching before any play sends nothing.
        if (playPosition > 0) {
            recordVideoView(videoId, videoDetailBean, catNames, "" + playPosition);
        }
        elapsedSeconds = 0;
    }

    /**
     * Teardown order: stop the tick chain, report progress, then release the player, the
     * controller and the ad countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Removing pending ticks first keeps timerTask from reposting itself after the screen
            // is gone.
            handler.removeCallbacks(timerTask);//停止计时器
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reported before release, while the controller can still give its play length.
        recordPlayProgress();


        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

        if (playerController != null) {
            playerController.release();
        }
        //ad
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
    }



    /**
     * A tap on the empty layout retries the whole load for the current video.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_layout:
                reloadVideo();
                break;
            default:
                break;
        }
    }

    /**
     * On a worker thread it asks the app's own server for the collect count of videoId; errCode
     * "0" marks success, and any exception in the request or parse is logged and dropped.
     */
    private void loadCollectCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RequestParam> params = new ArrayList<>();
                    params.add(new RequestParam("videoId", videoId));
                    String url = AppConfig.getBaseUrl(NiceMediaplayerDetailActivity.this) + "/collect/queryVideoCollectNum";
                    String result = ApiRequest.request(NiceMediaplayerDetailActivity.this, params, url);
                    final CollectionCountBean bean = CollectCountParser.parse(NiceMediaplayerDetailActivity.this, result);
                    // A null errCode throws here and is caught by the surrounding try.
                    if (bean != null && bean.errCode.equals("0")) {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // Example: collectNum "20" becomes 120; if the detail already
                                // stored 300, the display shows 420.
                                if (collectCount != 0) {
                                    collectCount += Integer.parseInt(bean.collectNum) + 100;
                                    collectionNumTv.setText(AppInfo.formatCount(collectCount + ""));//num collection
                                } else {
                                    collectCount = Integer.parseInt(bean.collectNum) + 100;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Requests the ids of collected videos through ApiService and sets the collection icon when
     * the current detail is already loaded.
     */
    public void loadCollectionIds() {
        ApiService.loadCollectVideoIds(this, new CollectCallback() {
            @Override
            public void onResult(String result) {
                collectionIdBean = CollectIdParser.parse(NiceMediaplayerDetailActivity.this, result);
                // If the detail has not arrived yet, the parsed bean is only kept, and
                // loadVideoDetail sets the icon once its data lands.
                if (collectionIdBean != null && collectionIdBean.collectVideoIds != null && videoDetailBean != null && videoDetailBean.data != null) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            if (collectionIdBean.collectVideoIds_map.containsKey(videoDetailBean.data.id)) {//contain this id
                                collectionImg.setImageResource(com.xiao.nicevideoplayer.R.drawable.detail_player_collection_selected);
                            } else {
                                collectionImg.setImageResource(com.xiao.nicevideoplayer.R.drawable.detail_player_collection_unselect);
                            }

                        }
                    });

                }
            }
        });
    }
}
