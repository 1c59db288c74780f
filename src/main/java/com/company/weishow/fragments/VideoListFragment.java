/*
 * Shows a paged, pull-to-refresh list of videos for one channel, or the results of a title search
 * when the channel is -101, and lets the user open a video, tap an ad entry, or add and remove
 * favorites. onCreateView reads the arguments, builds the views and listeners, then loadData
 * starts the first request. Responses come back through callbacks that post onto the main looper,
 * where updateVideoList or the search handler fills videoItems, the same list the adapter was
 * built over. Ad entries come from the host MainActivity into cachedAds and are placed at index 1
 * by insertAdItem, either when the first page lands or when the ads arrive later. Favorite state
 * lives in collectionIds; it is fetched from the server and shared with MainActivity and the
 * adapter.
 */
package com.company.weishow.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.company.weishow.MainActivity;
import com.company.weishow.MySearchResultActivity;
import com.company.weishow.NiceMediaplayerDetailActivity;
import com.company.weishow.adapter.MyRecyclerViewAdapter;
import com.company.weishow.beans.ActionResult;
import com.company.weishow.data.CollectIdParser;
import com.company.weishow.data.FavoriteResultParser;
import com.company.weishow.data.CommonResultParser;
import com.company.weishow.data.CollectionPrefs;
import com.company.weishow.data.VideoListParser;
import com.company.weishow.beans.CollectionIdBean;
import com.company.weishow.beans.CommonBean;
import com.company.weishow.beans.VideoChannelNameList;
import com.company.weishow.beans.VideoList;
import com.company.weishow.net.ApiService;
import com.company.weishow.net.HttpClient;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.NetworkUtil;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.listener.AdRequestListener;
import com.company.weishow.listener.ExposureListener;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.listener.OnCollectClickListener;
import com.company.weishow.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment {

    private static final String TAG = "tagewql";
    /**
     * channel is the id sent with each page request, and -101 switches to title search. position
     * is the tab index from the arguments and stays -1 if none was given; only position 0 turns on
     * the ad wiring.
     */
    private int channel = 0, position = -1;
    /**
     * Last parsed response from either a page request or a search; collectVideo also passes it
     * along with the tapped item.
     */
    private VideoList videoList;
    private RecyclerView recyclerView;
    private View emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private String title;
    /**
     * Backing list for the adapter, which is given this very instance in initViews, so every
     * change here needs a notify or setVideos to show. It mixes video and non-video (ad) entries,
     * told apart by isVideo.
     */
    private ArrayList<VideoList.DataBean.ListBean> videoItems = new ArrayList<VideoList.DataBean.ListBean>();
    /**
     * Latest ad entries from MainActivity; each onAdsLoaded replaces the whole contents.
     */
    private ArrayList<VideoList.DataBean.ListBean> cachedAds = new ArrayList<VideoList.DataBean.ListBean>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyRecyclerViewAdapter adapter;
    /**
     * Page token sent with the next request. "1" asks for the first page; a successful response
     * replaces it with the server's backdata, and an empty token falls back to "1".
     */
    private String nextPage = "1";
    /**
     * True from a swipe until clearRefreshState runs. While set, touches on the list are
     * swallowed, and the next response empties videoItems before adding the fresh page.
     */
    private boolean isRefreshing = false;
    /**
     * Index into cachedAds of the ad item to insert. It advances on each pull-to-refresh.
     */
    private int current_pos = 0;
    /**
     * Number of ads seen by the last onAdsLoaded that found a non-empty list; the refresh handler
     * wraps current_pos at this size.
     */
    private int total_adList_size = 0;
    /**
     * Favorite ids, null until taken from the host or fetched from the server. Whether its
     * collectVideoIds_map holds a video id decides if a tap collects or cancels.
     */
    private CollectionIdBean collectionIds;
    /**
     * Set by markListForClear; makes the next successful page replace the list instead of
     * appending to it, then resets itself.
     */
    private boolean isReleaseLoad = false;
    private View rootView;

    /**
     * The "pos" value picks the channel in onCreateView. A channel of -101 selects title search
     * instead of a channel list, with content as the title searched.
     */
    public static VideoListFragment newInstance(String content, int pos, int channel) {
        Bundle args = new Bundle();
        args.putString("title", content);
        // The channel is stored under the key "flag", which onCreateView reads back into channel.
        args.putInt("flag", channel);
        args.putInt("pos", pos);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The image follows the connection state at the moment of the call, not the reason text passed
     * in, so an online failure gets the no-result picture.
     */
    private void showEmpty(String text) {
        emptyLayout.setVisibility(View.VISIBLE);
        if (!NetworkUtil.isConnected(getContext())) {
            emptyImage.setImageResource(R.drawable.no_network_pic);
        } else {
            emptyImage.setImageResource(R.drawable.no_search_result);
        }
        emptyText.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.videolist_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when "flag" is missing, the same value the field starts with.
            channel = bundle.getInt("flag");
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("pos")) {
                // Without a "pos" argument, position keeps its initial -1.
                position = bundle.getInt("pos");
            }
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                List<VideoChannelNameList.ChannelNameBean> names = mainActivity.getChannels();
                // When the host is MainActivity and its channel list is non-empty, the channel's
                // sortIndex replaces the channel passed to newInstance.
                if (names.size() > 0 && position < names.size()) {
                    channel = names.get(position).sortIndex;
                }
            }
        }
        // initViews creates the adapter and views that bindChannelListeners and the response
        // handlers of loadData use, so it must run before both.
        initViews();
        loadData();
        bindChannelListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When CollectionPrefs says the favorites changed while this page was away, they are
        // fetched again so the adapter's collected marks match.
        if (CollectionPrefs.needsRefresh(getContext())) {
            refreshCollectionIds();
        }
    }

    private void bindChannelListeners() {
        // Ad exposure and the ad callback are wired only for the first channel, never for the
        // search list (channel -101).
        if (position == 0 && channel != -101) {
            if (adapter != null) {
                adapter.setExposureListener(new ExposureListener() {
                    @Override
                    public void onAdExposed(int pos, ViewGroup adView) {
                        // The ad manager is read from the host on every exposure; nothing is shown
                        // while it is null.
                        if (((MainActivity) getActivity()).adManager != null) {
                            ((MainActivity) getActivity()).adManager.showAd(pos, adView);
                        }
                    }

                    @Override
                    public void onAdRemoved(int pos) {
                        // The position indexes videoItems directly; positions past the end are
                        // ignored, and removal shifts later entries up.
                        if (videoItems.size() > 0 && pos < videoItems.size()) {
                            videoItems.remove(pos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            registerMainCallback();
        }
    }

    /**
     * Hands MainActivity a listener for its ad batch. Ads may arrive before or after the first
     * page; cachedAds keeps them so either order ends with one ad entry at index 1.
     */
    private void registerMainCallback() {
        ((MainActivity) getActivity()).loadAd(new AdRequestListener() {
            @Override
            public void onAdsLoaded(List<VideoList.DataBean.ListBean> ads) {
                cachedAds.clear();
                cachedAds.addAll(ads);
                // If no videos are shown yet, the items are only kept in cachedAds.
                // updateVideoList inserts them when the first page arrives.
                if (videoItems.size() > 0) {
                    // Only set here, so the refresh rotation wraps at the size of a batch that
                    // arrived while items were already showing; while it stays 0 every refresh
                    // resets current_pos to 0.
                    total_adList_size = ads.size();
                    // loadMode records which path inserted the ad item: 3 here, 2 in
                    // updateVideoList.
                    loadMode = 3;
                    insertAdItem(cachedAds);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Single entry point for the first load, pull-to-refresh and reaching the end of the list.
     */
    private void loadData() {
        if (channel == -101) {
            searchByTitle();
        } else {
            loadVideos(channel);
        }
    }

    /**
     * Acts only after a swipe: it empties the list so page 1 replaces the old content, and stops
     * the spinner. For loadVideos it runs when the response arrives, so old items stay visible
     * during the request.
     */
    private void clearRefreshState() {
        if (isRefreshing) {
            videoItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
            isRefreshing = false;
        }
    }

    private void initViews() {
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyText = rootView.findViewById(R.id.empty_tv);
        emptyImage = rootView.findViewById(R.id.empty_img);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.layout_swipe_refresh);
        // The adapter gets videoItems itself, not a copy made here, so it always renders this
        // fragment's list.
        adapter = new MyRecyclerViewAdapter(getContext(), videoItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_tab_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting nextPage makes loadVideos request the first page again, and
                // isRefreshing makes its response clear the old items first.
                nextPage = "1";
                isRefreshing = true;
                // rotate through the cached ad items on each refresh
                current_pos++;
                // Example with total_adList_size 3: current_pos goes 0, 1, 2, then wraps to 0 on
                // the fourth refresh.
                if (current_pos >= total_adList_size) {
                    current_pos = 0;
                }
                loadData();
            }
        });
        // block touches on the list while a refresh is running
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so scrolling and taps are blocked until
                // clearRefreshState resets the flag.
                return isRefreshing;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A return to idle at the end of the list, with no page load running, requests
                // nextPage and appends the result. In search mode (channel -101) it reruns the title
                // search instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !recyclerView.canScrollVertically(1)) {
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setCollectClickListener(new OnCollectClickListener() {
            @Override
            public void onCollectClick(final int pos) {
                // Offline, only a toast is shown and no request is sent.
                if (!NetworkUtil.isConnected(getContext())) {
                    showToast(getString(R.string.collection_no_network));
                } else {
                    // The host's copy of the favorites is used when the fragment has none of its
                    // own yet.
                    if (collectionIds == null && getActivity() != null && getActivity() instanceof MainActivity) {
                        collectionIds = ((MainActivity) getActivity()).getCollectionId();
                    }
                    // With no favorite data at all, the tap is always treated as a collect.
                    if (collectionIds == null) {
                        showLoading();
                        collectVideo(pos);
                    } else {
                        // The map is keyed by video id: a present id leads to cancel, otherwise to
                        // collect. cancelCollect shows its own loading dialog, which is why only
                        // the collect branches call showLoading here.
                        if (collectionIds.collectVideoIds_map.containsKey(videoItems.get(pos).id)) {
                            cancelCollect(videoItems.get(pos).id, pos);
                        } else {
                            showLoading();
                            collectVideo(pos);
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new MyRecyclerViewAdapter.OnVideoItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Video entries open the detail screen; other entries are ads whose id field holds
                // an integer that goes to the host's ad manager.
                if (videoItems.get(position).isVideo) {
                    EventTracker.onEvent(getContext(), "Click_video");
                    String id = videoItems.get(position).id;
                    String extData = videoItems.get(position).extData;
                    String catNames = videoItems.get(position).catNames;
                    Intent intent = new Intent(getActivity(), NiceMediaplayerDetailActivity.class);
                    intent.putExtra("videoId", id);
                    intent.putExtra("extData", extData);
                    // An empty or null catNames is sent as "" so the detail screen always gets a
                    // string extra.
                    if (TextUtils.isEmpty(catNames)) {
                        intent.putExtra("catNames", "");
                    } else {
                        intent.putExtra("catNames", catNames);
                    }
                    startActivity(intent);
                } else {
                    int adId = Integer.parseInt(videoItems.get(position).id);
                    if (((MainActivity) getActivity()).adManager != null) {
                        ((MainActivity) getActivity()).adManager.handleAdClick(adId, view);
                    }
                }
            }
        });
    }

    /**
     * Sends the collect request for the tapped item together with the current videoList. The reply
     * is parsed in the callback, and all UI work is posted to the main looper.
     */
    private void collectVideo(final int pos) {
        EventTracker.onEvent(getContext(), "Favorite_click");
        ApiService.collectVideo(getContext(), videoItems.get(pos), videoList, new CollectCallback() {
            @Override
            public void onResult(final String response) {
                final ActionResult result = FavoriteResultParser.parse(getContext(), response);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips toasts and list updates once the host activity is finishing.
                        if (!getActivity().isFinishing()) {
                            hideLoading();
                            try {
                                // A null parse result shows a toast only when offline; an online
                                // null result just hides the dialog.
                                if (result == null) {
                                    if (!NetworkUtil.isConnected(getContext())) {
                                        showToast(getString(R.string.collection_no_network));
                                    }
                                } else {
                                    // Codes "0" and "1003" both count as success; any other code
                                    // shows the failure toast and changes nothing.
                                    if (!(result.code.equals("0") || result.code.equals("1003"))) {
                                        showToast(getString(R.string.collection_fail));
                                    } else {
                                        // collectNum is a decimal string, so "12" becomes "13"; a
                                        // value that does not parse throws into the catch below,
                                        // which shows a toast.
                                        videoItems.get(pos).collectNum = (Integer.parseInt(videoItems.get(pos).collectNum) + 1) + "";
                                        String collectId = videoItems.get(pos).id;
                                        if (collectionIds != null) {
                                            // The id is stored as both key and value, and the
                                            // adapter then redraws with the updated set.
                                            collectionIds.collectVideoIds_map.put(collectId, collectId);
                                            adapter.updateCollectedIds(collectionIds);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // An extra toast appears only when integral is non-empty
                                        // and not "0".
                                        if (!TextUtils.isEmpty(result.integral) && !result.integral.equals("0")) {
                                            showToast(getString(R.string.collection_add_integral));
                                        }
                                        // Fetches the favorites from the server again so the local
                                        // map matches them.
                                        refreshCollectionIds();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (!NetworkUtil.isConnected(getContext())) {
                                    showToast(getString(R.string.collection_no_network));
                                } else {
                                    showToast(getString(R.string.collection_fail));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts userId and videoId to /collect/cancelVideoCollect on a new thread, then handles the
     * reply on the main looper.
     */
    private void cancelCollect(final String videoId, final int pos) {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RequestParam> requestParams = new ArrayList<RequestParam>();
                requestParams.add(new RequestParam("userId", AppConfig.getUserId(getContext())));
                requestParams.add(new RequestParam("videoId", videoId));
                final String response = HttpClient.post(getContext(), AppConfig.getBaseUrl(getContext()) + "/collect/cancelVideoCollect", requestParams);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        CommonBean commonBean = CommonResultParser.parse(getContext(), response);
                        // errCode "0" is success; otherwise the server message is shown and the
                        // local map and prefs are left as they were.
                        if (!commonBean.errCode.equals("0")) {
                            showToast("error:" + commonBean.msg);
                        } else {
                            // On success the saved favorites JSON is cleared and the canceled id
                            // is recorded in CollectionPrefs before the local map changes.
                            CollectionPrefs.saveCollectionJson(getContext(), "");
                            CollectionPrefs.saveCanceledVideoId(getContext(), videoId);
                            // The id is read from the entry at the tapped position as the list
                            // stands when the reply arrives.
                            String collectId = videoItems.get(pos).id;
                            if (collectionIds != null) {
                                collectionIds.collectVideoIds_map.remove(collectId);
                                hideLoading();
                                // applyCollectionIds pushes the shrunken map to the adapter so the
                                // mark disappears.
                                applyCollectionIds(collectionIds);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Queries the favorites and handles three outcomes: with an id list, it saves the raw
     * response, then applies and shares the bean on the main looper; with errCode "1002" and no
     * list, the adapter and host get the bean without saving; otherwise nothing changes. Parse
     * exceptions are printed and dropped.
     */
    public void refreshCollectionIds() {
        ApiService.queryCollectionIds(getContext(), new CollectCallback() {
            @Override
            public void onResult(String response) {
                try {
                    // The field takes whatever the parser returns, including null, before any of
                    // the checks below.
                    collectionIds = CollectIdParser.parse(getContext(), response);
                    if (collectionIds != null) {
                        if (collectionIds.collectVideoIds != null) {
                            // The raw response is stored so the list can be rebuilt from prefs
                            // later.
                            CollectionPrefs.saveCollectionJson(getContext(), response);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    applyCollectionIds(collectionIds);
                                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                                        ((MainActivity) getActivity()).setCollectionId(collectionIds);
                                    }
                                }
                            });
                        } else if (collectionIds.errCode.equals("1002")) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.updateCollectedIds(collectionIds);
                                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                                        ((MainActivity) getActivity()).setCollectionId(collectionIds);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created on the first showLoading and reused after that.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Toasts are skipped while the host is finishing.
     */
    private void showToast(String msg) {
        if (!getActivity().isFinishing())
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity(), R.style.MyDialogTheme).create();
        }
        if (!getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stays 0 until an ad entry is inserted.
     */
    int loadMode = 0;
    /**
     * Set while a page request of loadVideos runs; updateVideoList clears it.
     */
    private boolean isLoading = false;

    /**
     * Requests page nextPage of the given channel; the parameter shadows the field, and every call
     * here passes the field. The parsed response is stored in videoList and handed to
     * updateVideoList.
     */
    public void loadVideos(final int channel) {
        isLoading = true;
        ApiService.queryVideoList(getContext(), channel, nextPage, new CollectCallback() {
            @Override
            public void onResult(String response) {
                // A failed parse leaves videoList null, which updateVideoList treats as an error
                // only when nothing is shown yet.
                videoList = VideoListParser.parse(getContext(), response);
                updateVideoList();
            }
        });
    }

    /**
     * Runs on the main looper. Clearing isLoading and the refresh state comes first, so even a
     * failed response releases the end-of-list trigger and the spinner.
     */
    private void updateVideoList() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                clearRefreshState();
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (!mainActivity.isFinishing()) {
                        // Turns off the host's loading indicator for any response.
                        mainActivity.setLoading(false);
                    }
                }
                if (videoList != null) {
                    // errCode "0" marks a usable page; any other code or a missing list shows the
                    // error state.
                    if (videoList.errCode.equals("0")) {
                        if (videoList.data != null && videoList.data.list != null) {
                            emptyLayout.setVisibility(View.GONE);
                            // The server's token for the following page; an empty value is reset
                            // to "1" at the end of this method.
                            nextPage = videoList.data.backdata;
                            // Must be read before the clear and addAll below. It records whether
                            // this is the first page shown, which decides whether an ad item
                            // gets inserted.
                            boolean isFirst = (videoItems.size() <= 0);
                            // After markListForClear the new page replaces the old items instead
                            // of following them.
                            if (isReleaseLoad) {
                                videoItems.clear();
                                isReleaseLoad = false;
                            }
                            videoItems.addAll(videoList.data.list);
                            // An ad item is inserted only on the first page, and only if
                            // onAdsLoaded has already filled cachedAds. If the cached items
                            // arrive later, onAdsLoaded inserts them itself.
                            if (isFirst && videoItems.size() > 0 && cachedAds.size() > 0) {
                                loadMode = 2;
                                insertAdItem(cachedAds);
                            }
                            // setVideos receives the same videoItems instance the adapter already
                            // holds.
                            adapter.setVideos(videoItems);
                            CollectionIdBean collectionIdBean = null;
                            if (getActivity() instanceof MainActivity) {
                                collectionIdBean = ((MainActivity) getActivity()).getCollectionId();
                            }
                            // Items are marked from the host's favorites when it has an id list;
                            // otherwise the list is just redrawn.
                            if (collectionIdBean != null && collectionIdBean.collectVideoIds != null) {
                                adapter.updateCollectedIds(collectionIdBean);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showErrorState();
                        }
                    } else {
                        showErrorState();
                    }
                } else {
                    // When parsing fails and items are already shown, they stay, and no empty
                    // state appears.
                    if (videoItems.size() <= 0) {
                        showErrorState();
                    }
                }
                // TextUtils.isEmpty also covers null, so a missing token sends the next
                // end-of-list scroll back to page "1".
                if (TextUtils.isEmpty(nextPage)) {
                    nextPage = "1";
                }
            }
        });
    }

    // places the current cached item at index 1, replacing a non-video item already there
    private void insertAdItem(ArrayList<VideoList.DataBean.ListBean> adItems) {
        // Places cachedAds item current_pos at index 1, so current_pos must be a valid index
        // into adItems. With fewer than two items it is appended instead. Example: [A, B, C],
        // where B is a video, becomes [A, X, B, C]. If index 1 already holds a non-video entry, it
        // is overwritten rather than shifted, so repeated inserts do not stack.
        if (videoItems.size() < 2) {
            videoItems.add(adItems.get(current_pos));
        } else {
            if (videoItems.get(1).isVideo) {
                videoItems.add(1, adItems.get(current_pos));
            } else {
                videoItems.set(1, adItems.get(current_pos));
            }
        }
    }

    /**
     * Online failures show the no-result text. The offline branch calls getString only while the
     * fragment is attached, since getString needs an attached fragment.
     */
    private void showErrorState() {
        if (NetworkUtil.isConnected(getContext())) {
            showEmpty(getString(R.string.no_result));
        } else {
            if (isAdded()) {
                showEmpty(getString(R.string.no_network));
            }
        }
    }

    /**
     * Clears any refresh state, then posts the title to /queryVideosByTitle on a new thread and
     * handles the reply on the main looper. There is no paging; each reply replaces the whole
     * list.
     */
    private void searchByTitle() {
        clearRefreshState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RequestParam> requestList = new ArrayList<RequestParam>();
                requestList.add(new RequestParam("title", title));
                final String response = HttpClient.post(getContext(), AppConfig.getBaseUrl(getContext()) + "/queryVideosByTitle", requestList);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is shown once the page has been left before the answer came.
                        if (!isAdded()) {
                            return;
                        }
                        // In search mode the host is MySearchResultActivity, whose loading
                        // indicator is hidden here.
                        if (channel == -101) {
                            MySearchResultActivity activity = (MySearchResultActivity) getActivity();
                            if (!activity.isFinishing()) {
                                activity.hideLoading();
                            }
                        }
                        videoList = VideoListParser.parse(getContext(), response);
                        if (videoList != null) {
                            // Search replies use status and code, not errCode: code "0" means no
                            // match and shows the empty text, while any other code carries the
                            // list.
                            if (videoList.status.equals("success")) {
                                if (videoList.code.equals("0")) {
                                    showEmpty(getString(R.string.no_SearchResult));
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    videoItems.clear();
                                    // The list is replaced, not appended, and no ad entry is
                                    // inserted in search mode.
                                    videoItems.addAll(videoList.data.list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showErrorState();
                            }
                        } else {
                            showErrorState();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Starts over from page 1 with an empty list and redraws right away, so the list is blank
     * while the request runs. Unlike pull-to-refresh, it leaves current_pos and isRefreshing
     * alone.
     */
    public void reload() {
        nextPage = "1";
        videoItems.clear();
        loadVideos(channel);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped while the list is empty; the next page then takes marks from the host's favorites in
     * updateVideoList.
     */
    public void applyCollectionIds(CollectionIdBean collectionIds) {
        if (videoItems.size() > 0 && adapter != null) {
            adapter.updateCollectedIds(collectionIds);
        }
    }

    /**
     * Only updateVideoList reads this flag, so it affects the next successful channel page and not
     * a title search.
     */
    public void markListForClear() {
        isReleaseLoad = true;
    }
}
