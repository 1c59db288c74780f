/*
 * Shows the videos held by VideoRepository in a two-column grid, or a "no collection" layout when
 * the repository returns nothing. initData builds the grid and adapter over videoList, loads the
 * repository once and picks which view is visible. onNotifyMainThread repeats that load for event
 * codes 100 and 101 and replaces the list contents. The adapter reads videoList itself, so every
 * change edits that list in place and then notifies the adapter. mRecyclerView and noCollect are
 * set by CollectListFragment_ViewBinding and must be bound before either method touches them.
 */
package com.android.weishow.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseFragment;
import com.android.reward.util.ConfigInit;
import com.android.weishow.ui.ItemOffsetDecoration;
import com.android.weishow.video.adapter.VideoListAdapter;
import com.android.weishow.video.bean.TiktokBean;

import app.video.data.VideoRepository;
import app.video.data.VideoRepositoryImpl;


import java.util.ArrayList;
import java.util.List;

public class CollectListFragment extends BaseFragment implements lib.base.core.play.Playable {

    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;

    @BindView(R.id.no_collect)
    public LinearLayout noCollect;

    /**
     * This is the same list object the adapter was built with, so it is never reassigned, only
     * cleared and refilled.
     */
    public List<TiktokBean> videoList = new ArrayList<>();

    public VideoListAdapter adapter;

    /**
     * Created lazily both here in initData and in the event handler, so whichever runs first
     * creates it and the other reuses it.
     */
    public VideoRepository dataSource;

    public static CollectListFragment newInstance() {
        return new CollectListFragment();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Nothing plays in this grid, so the Playable pause hook has nothing to stop.
     */
    @Override
    public void pause() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect_list, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // Two columns: a list of 5 videos fills three rows, the last with one cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(ConfigInit.getApplication(), 2));
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(ConfigInit.getApplication()));
        adapter = new VideoListAdapter(videoList);
        mRecyclerView.setAdapter(adapter);
        if (dataSource == null) {
            dataSource = new VideoRepositoryImpl();
        }
        // A null result and an empty list both fall through to the empty-state branch below.
        List<TiktokBean> vlist = dataSource.loadAll();
        if (null != vlist && vlist.size() > 0) {
            noCollect.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Appends to the list the adapter already holds instead of clearing it first.
            videoList.addAll(vlist);
            // The notification is queued on the RecyclerView and runs later on the UI thread,
            // after initData has returned.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            noCollect.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible() {
        if (hostActivity != null) {
            // The title is set only while the fragment has a host, since getString and
            // setToolbarTitle need one.
            setToolbarTitle(getString(R.string.tab_collection));
        }
    }

    @Override
    public void onNotifyMainThread(lib.base.core.event.EventMessage event) {
        // Events that arrive while the fragment has no host are dropped, and nothing is reloaded
        // for them later.
        if (null == hostActivity) return;
        // both event codes reload the collected videos
        if (event.getCode() == 100) {
            if (null == dataSource) dataSource = new VideoRepositoryImpl();
            List<TiktokBean> vlist = dataSource.loadAll();
            if (null != vlist && vlist.size() > 0) {
                // If initData has not built the adapter yet, loaded data is ignored here and the
                // visible view is left unchanged.
                if (null != adapter) {
                    noCollect.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    videoList.clear();
                    videoList.addAll(vlist);
                    adapter.notifyDataSetChanged();
                }

            } else {
                // A null or empty reload shows the empty-state layout, hides the grid and empties
                // the list.
                noCollect.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                videoList.clear();
            }
        } else if (event.getCode() == 101) {
            if (null == dataSource) dataSource = new VideoRepositoryImpl();
            List<TiktokBean> vlist = dataSource.loadAll();
            if (null != vlist && vlist.size() > 0) {
                if (null != adapter) {
                    noCollect.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    videoList.clear();
                    videoList.addAll(vlist);
                    adapter.notifyDataSetChanged();
                }

            } else {
                noCollect.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                videoList.clear();
            }
        }

    }
}
