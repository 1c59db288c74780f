/*
 * Base fragment that runs a fixed lifecycle for its subclasses. onAttach keeps the host activity,
 * onCreate optionally registers with the event bus, onCreateView builds the view through
 * createView, binds ButterKnife and finds the network error view, and onActivityCreated then calls
 * initData. Page analytics start and end come from onResume and onPause while the user visible
 * hint is true, and from setUserVisibleHint while the fragment is resumed. Event bus messages
 * reach onNotifyMainThread only when isEventBusEnabled returns true.
 */
package com.android.reward.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.reward.R;
import com.android.reward.util.DisplayUtil;
import com.android.reward.view.NetworkErrorView;
import com.umeng.analytics.MobclickAgent;

import lib.base.core.event.EventBusUtil;
import lib.base.core.event.EventMessage;
import lib.base.core.ui.FragmentView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements FragmentView {
    /**
     * 宿主Activity
     */
    public Activity hostActivity;

    /**
     * ButterKnife
     */
    public Unbinder unbinder;

    /**
     * Looked up by the network_err id in the root view. It is null if the subclass layout lacks
     * that id, so showNetworkError needs it present.
     */
    public NetworkErrorView networkErrorView;

    public ImageButton toolbarButton;

    /**
     * Holds the view returned by createView, set in onCreateView.
     */
    public View rootView;

    /**
     * Not read or written in this class; subclasses manage it.
     */
    public boolean hasLoaded;


    /**
     * 加载布局View
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 数据加载处理
     */
    public abstract void initData(Bundle savedInstanceState);

    public void onNotifyMainThread(EventMessage msg) {

    }
    /*** 设置toolbar标题*/
    public void setToolbarTitle(String title) {
        // Does nothing while detached. It sets the title on the host's toolbar with a 160dp start
        // margin, then makes that toolbar the support action bar, so the host must be an
        // AppCompatActivity.
        if(hostActivity != null){
            Toolbar toolbar = hostActivity.findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            toolbar.setTitleMarginStart(DisplayUtil.dip2px(160));
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        }
    }

    public void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView and the ButterKnife bindings already exist when
        // initData starts.
        initData(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; any other context throws ClassCastException.
        this.hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = createView(inflater, container);
        // Binding happens after createView so ButterKnife can find the views in the returned root.
        unbinder = ButterKnife.bind(this, rootView);
        networkErrorView = rootView.findViewById(R.id.network_err);

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Uses the same flag as onCreate, so isEventBusEnabled must return the same value at both
        // times.
        if (isEventBusEnabled()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.hostActivity = null;
    }

    public boolean isEventBusEnabled() {
        return false;
    }


    //友盟统计
    @Override
    public void onPause() {
        super.onPause();
        // Only a page the user sees was started in onResume, so only that page is ended here.
        if(getUserVisibleHint()) {
            trackPage(false,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage msg) {
        if (msg != null) {
            onNotifyMainThread(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()) {
            trackPage(true,false);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the fragment's view entirely, not just its menu, when menu visibility is switched
        // off.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While not resumed, onResume and onPause do the tracking. For example, swiping a resumed
        // pager page into view starts the page, and swiping it away ends it.
        if(isResumed()) {
            trackPage(isVisibleToUser,true);
        }
    }

    /**
     * 友盟页面统计
     * @param visibility
     * @param viewPagerEnable
     */
    public void trackPage(boolean visibility, boolean viewPagerEnable) {
        // The page name is the subclass's simple class name, so start and end calls for one
        // fragment class match by name.
        if (visibility) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }

    }

}
