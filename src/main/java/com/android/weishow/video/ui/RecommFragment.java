/*
 * A full-screen vertical video pager that moves one shared VideoView into whichever page is
 * selected. Feed mode loads pages from ApiManager.requestList, fetches more when the last page is
 * reached and appends ad entries. Collection mode starts when arguments are present: it reads
 * VideoRepository, opens at the given index and shows a back header. initData must run initPlayer
 * and initRecyclerView before loadData, because the loading and paging callbacks use videoView,
 * controller and adapter. Playback URLs go through ProxyServer, and onDestroyView releases the
 * player, shuts the proxy down and clears the cache.
 */
package com.android.weishow.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.ui.WxLoginActivity;
import com.android.reward.util.ConfigInit;
import com.android.weishow.net.http.BaseResponse;
import com.android.weishow.video.adapter.VideoRecyclerAdapter;
import com.android.weishow.video.base.BaseVideoFragment;
import com.android.weishow.video.bean.SubTiktokBean;
import com.android.weishow.video.bean.TiktokBean;
import com.android.weishow.video.widget.TikTokController;
import com.android.weishow.video.widget.ViewPagerLayoutManager;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.video.data.VideoRepository;
import app.video.data.VideoRepositoryImpl;
import app.net.ApiManager;
import app.net.http.ResponseCallback;

import lib.base.core.event.EventBusUtil;
import lib.base.core.event.Stats;
import app.util.ToastUtils;
import app.feed.DrawVideoAdHelper;
import app.feed.player.PlayerHelper;
import app.feed.player.cache.CacheCleaner;
import app.feed.player.cache.ProxyServer;
import app.feed.listener.OnViewPagerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommFragment extends BaseVideoFragment<VideoView> {
    public RecyclerView recyclerView;
    public VideoRecyclerAdapter adapter;
    public List<TiktokBean> videoList = new ArrayList<>();
    public TikTokController controller;
    public ProxyServer proxy;
    /**
     * Page that last received the player; it is set by playVideo, and the paging callbacks compare
     * against it to skip repeated or unrelated events.
     */
    public int currentPosition;
    /**
     * Set only from whether arguments exist; it picks the data source, the header and whether more
     * pages are fetched at the end.
     */
    public boolean fromCollect;
    /**
     * Start page in collection mode; onInitComplete also plays this position, which stays 0 in
     * feed mode.
     */
    public int index;
    public LinearLayout loginLayout;

    /**
     * @return fragment
     */
    public static RecommFragment newInstance() {
        return new RecommFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_playlist, container, false);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Hides the host toolbar and makes the status bar transparent so the video covers the full
        // screen.
        if (null != hostActivity) {
            ((BaseActivity) hostActivity).toolbar.setVisibility(View.GONE);
            ((BaseActivity) hostActivity).applyStatusBarColor(android.R.color.transparent);
            if (!((BaseActivity) hostActivity).isStatusBarTransparent()) {
                ((BaseActivity) hostActivity).setStatusBarTransparent(true);
            }
        }
        initPlayer();
        initRecyclerView();

        proxy = ProxyServer.create(ConfigInit.getApplication());
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Any non-null bundle enables collection mode; without an "index" entry the pager
            // opens at position 0.
            fromCollect = true;
            index = bundle.getInt("index", 0);
        }

        initHeader();
        // The loading indicator and the tap-to-retry handler on the network error view exist only
        // in feed mode.
        if (!fromCollect) {
            Stats.onEvent("home_tab", null);
            if (hostActivity != null) {
                ((BaseActivity) hostActivity).showLoading();
            }
            networkErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).showLoading();
                    }
                    networkErrorView.setVisibility(View.GONE);
                    loadData();
                }
            });
        }
        // In collection mode loadData fills the list synchronously, so scrollToPosition below
        // already has items to reach.
        loadData();
        if (fromCollect) {
            recyclerView.scrollToPosition(index);
        }
    }

    public void loadData() {
        if (fromCollect) {
            VideoRepository repository = new VideoRepositoryImpl();
            videoList.addAll(repository.loadAll());
            adapter.notifyDataSetChanged();
        } else {
            // Each successful reply is appended to videoList, so reaching the end repeatedly keeps
            // growing the same list.
            ApiManager.getInstance().requestList("", "", new ResponseCallback<BaseResponse>() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).hideLoading();
                    }
                    showNetworkError();
                    ToastUtils.show("返回出错");
                }

                @Override
                public void onFinish() {
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).hideLoading();
                    }

                }

                @Override
                public void onFailure(int failureCode) {
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).hideLoading();
                    }
                    // Code 0: no reply came; any other code is the HTTP status of a reply that
                    // could not be used.
                    if (failureCode == 0) {
                        showNetworkError();
                        ToastUtils.show("请求失败无网络");
                    } else {
                        ToastUtils.show("数据出错");
                    }

                }

                @Override
                public void onStart() {
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).showLoading();
                    }

                }

                @Override
                public void onSuccess(BaseResponse responseBean) {
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).hideLoading();
                    }
                    Type listType = new TypeToken<ArrayList<TiktokBean>>() {
                    }.getType();
                    // The result is parsed as a JSON array of TiktokBean objects.
                    List<TiktokBean> list = new Gson().fromJson(responseBean.getResult(), listType);
                    videoList.addAll(list);
                    L.i("load data onSuccess.....");
                    adapter.notifyDataSetChanged();

                    // Ads are inserted through DrawVideoAdHelper into the same list and adapter,
                    // after the new videos are shown.
                    appendDrawVideoAd();

                }
            });
        }
    }


    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv);
        adapter = new VideoRecyclerAdapter(this, videoList);
        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(ConfigInit.getApplication(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                //自动播放第一条
                if (autoPlay) {
                    autoPlay = false;
                    playVideo(index);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // A release event for any page other than the one holding the player is ignored.
                if (currentPosition != position) {
                    return;
                }

                TiktokBean tiktokBean = videoList.get(position);
                // An ad page never received the player, so there is nothing to release.
                if ((tiktokBean instanceof SubTiktokBean) && ((SubTiktokBean) tiktokBean).getAdView() != null) {
                    return;
                }

                videoView.release();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the page that already holds the player does nothing, so playback is
                // not restarted.
                if (currentPosition == position) {
                    return;
                }

                Stats.onEvent("slide_video", null);
                playVideo(position);
                // playVideo has just set currentPosition to position, so this checks the new page:
                // with 10 items, selecting position 9 fetches more in feed mode.
                if (currentPosition == adapter.getItemCount() - 1 && !fromCollect) {
                    L.i("Loading.....");
                    if (hostActivity != null) {
                        ((BaseActivity) hostActivity).showLoading();
                    }
                    loadData();
                }

                // every fourth page
                if (position > 0 && position % 4 == 0) {
                    // Positions 4, 8 and 12 send event 115; position 0 does not.
                    EventBusUtil.sendEvent(115);
                }
            }

        });

    }

    public boolean autoPlay = true;


    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        videoView = new VideoView(ConfigInit.getApplication());
        videoView.setLooping(true);

        //设置布局缩放模式
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Loading shows from STATE_PREPARING until STATE_PREPARED or STATE_ERROR; other
                // states leave the indicator as it is.
                switch (playState) {
                    case VideoView.STATE_PREPARING:
                        if (hostActivity != null) {
                            ((BaseActivity) hostActivity).showLoading();
                        }
                        break;
                    case VideoView.STATE_PREPARED:
                    case VideoView.STATE_ERROR:
                        if (hostActivity != null) {
                            ((BaseActivity) hostActivity).hideLoading();
                        }
                        break;
                }
            }
        });

        controller = new TikTokController(ConfigInit.getApplication());
        videoView.setVideoController(controller);
    }

    public final void initHeader() {
        if (fromCollect) {
            ImageView back = rootView.findViewById(R.id.back);
            TextView title = rootView.findViewById(R.id.title);
            // Collection mode gets a back button that finishes the host, instead of the login
            // entry.
            title.setText(R.string.tab_collection);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
            });
        } else {
            loginLayout = rootView.findViewById(R.id.img_login);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Stats.onEvent("login_btn", null);
                    WxLoginActivity.start(ConfigInit.getApplication());
                }
            });

            // The login entry is shown only when no app user is stored.
            if (null == new RewardDbHelperImpl().queryAppUser()) {
                loginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void appendDrawVideoAd() {
        if (null != hostActivity) {
            DrawVideoAdHelper.appendAd(hostActivity, videoList, adapter);
        }
    }

    /**
     * 播放
     *
     * @param position 列表位置
     */
    public final void playVideo(int position) {
        // Treats the first attached child of the RecyclerView as the page to play and takes its
        // holder from the view tag.
        View itemView = recyclerView.getChildAt(0);
        VideoRecyclerAdapter.VideoHolder holder = (VideoRecyclerAdapter.VideoHolder) itemView.getTag();

        //这里需要停止上一个播放
        videoView.release();
        PlayerHelper.removeFromParent(videoView);

        //视图添加播放器
        TiktokBean tiktokBean = videoList.get(position);

        // Set before the ad check, so an ad page still counts as the current page for
        // onPageRelease and onPageSelected.
        currentPosition = position;
        if (tiktokBean instanceof SubTiktokBean && ((SubTiktokBean) tiktokBean).getAdView() != null) {
            return;
        }

        // The page's URL is mapped through the local ProxyServer, and the player is given that
        // proxy address.
        String playUrl = proxy.getProxyUrl(tiktokBean.getUrl());
        L.i("startPlay: " + "position: " + position + "  url: " + playUrl);

        videoView.setUrl(playUrl);
        // Registers the holder's videoView field with the shared controller before the player is
        // added to the page.
        controller.addControlComponent(holder.videoView, true);

        // Index 0 puts the player beneath the container's other children.
        holder.container.addView(videoView, 0);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused here, and onResume does not start it again.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != videoView) {
            videoView.release();
        }
        // Undoes the ProxyServer.create done in initData and clears the player cache through
        // CacheCleaner.
        proxy.shutdown();
        CacheCleaner.clear(ConfigInit.getApplication());
    }

    @Override
    public void onNotifyMainThread(lib.base.core.event.EventMessage event) {
        // loginLayout exists only in feed mode, so codes 20 and 24 change nothing in collection
        // mode.
        if (null == hostActivity) return;
        if (event.getCode() == 20) {
            // hide the login entry
            if (null != loginLayout) {
                loginLayout.setVisibility(View.GONE);
            }
        } else if (event.getCode() == 24) {
            // show the login entry again
            if (null != loginLayout) {
                loginLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
