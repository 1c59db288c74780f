/*
 * Base activity that sets up shared screen structure and lifecycle hooks for its subclasses.
 * onCreate registers the activity with ActivityTracker, fixes the orientation, registers with the
 * event bus if the subclass opts in, then calls initView and initData in that order.
 * setContentView always inflates the shared base layout with toolbar, app bar and loading view,
 * and puts the subclass layout into a ViewStub inside it. The toolbar, title, app bar and loading
 * fields stay null until setContentView runs, so the status bar and loading helpers must be called
 * after it. Event bus messages reach onNotifyMainThread on the main thread only when
 * isEventBusEnabled returns true.
 */
package com.android.reward.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.Unbinder;

import com.android.reward.R;
import com.android.reward.util.DevicesUtils;
import com.android.reward.util.DisplayUtil;
import com.android.reward.view.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import lib.base.core.event.EventBusUtil;
import lib.base.core.event.EventMessage;
import lib.base.core.ui.ActivityTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /* 自定义ToolBar对象 */
    public Toolbar toolbar;
    /* ButterKnife对象 */
    public Unbinder unbinder;
    /* 标题控件 */
    public TextView titleView;

    /**
     * Assigned only at the end of setContentView, from the base layout's loading_view id.
     */
    public LoadingView loadingView;
    /**
     * Assigned in setContentView; setStatusBarTransparent reads it, so it must run after
     * setContentView.
     */
    public AppBarLayout appBarLayout;

    //是否透明
    public boolean statusBarTransparent;


    //设置内容布局
    public abstract void initView(Bundle savedInstanceState);

    //执行数据加载
    public abstract void initData();

    /**
     * 设置状态栏透明
     *
     * @param transparent
     */
    @SuppressLint("ResourceAsColor")
    public void setStatusBarTransparent(boolean transparent) {
        // A negative top padding of 20dp pulls the app bar up under the status bar, and a positive
        // one pushes it below. Each call replaces the padding, so calling it twice with the same
        // value does not stack.
        if (transparent) {
            appBarLayout.setPadding(0, -DisplayUtil.dip2px(20), 0, 0);
        } else {
            appBarLayout.setPadding(0, DisplayUtil.dip2px(20), 0, 0);
        }
        statusBarTransparent = transparent;
    }

    /**
     * Does nothing below Lollipop. The insets listener sets the top system inset to zero so
     * content draws under the status bar, then the bar is tinted with the given color resource.
     */
    public void applyStatusBarColor(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Without this request the new listener would only run on the next inset change, not
            // straight away.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, resId));
        }
    }

    public boolean isStatusBarTransparent() {
        return statusBarTransparent;
    }

    /**
     * loadingView is set only by setContentView, so this must not be called before it.
     */
    public void hideLoading() {
        loadingView.hide();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking and event bus registration come before initView and initData, so events posted
        // during subclass setup are already delivered.
        ActivityTracker.attach(BaseActivity.this);
        DevicesUtils.fixedOrientation(this);
        //判断是否需要注册订阅
        if (isEventBusEnabled()) {
            EventBusUtil.register(this);
        }
        //初始化View
        initView(savedInstanceState);
        //初始化数据
        initData();

    }

    @Override
    public void onDestroy() {


        // Event bus unregistration checks the same flag as onCreate, so isEventBusEnabled must
        // return the same value at both times.
        ActivityTracker.detach(this);
        super.onDestroy();
        // The null check covers subclasses that never bind ButterKnife.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (isEventBusEnabled()) {
            EventBusUtil.unregister(this);
        }

    }

    //友盟统计
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so each analytics session has a start and an end.
        MobclickAgent.onPause(this);
    }

    //接受eventbus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage msg) {
        // Null messages are dropped before they reach the subclass hook.
        if (msg != null) {
            onNotifyMainThread(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    /**
     * The default is off. A subclass returns true to be registered in onCreate and unregistered in
     * onDestroy.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * No-op hook for subclasses. It is called only for non-null messages, on the main thread.
     */
    public void onNotifyMainThread(EventMessage msg) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumed hides the keyboard while any view has focus. It then
        // returns whether the keyboard was hidden instead of passing the event to super.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout is not set directly. The base layout comes first, and layoutResID is
        // inflated into its ViewStub further down.
        super.setContentView(R.layout.base_activity);

        //替换成我们自定义的Toolbar
        toolbar = findTypedView(R.id.toolbar);
        appBarLayout = findTypedView(R.id.layout_appbar);
        //绑定标题控件
        titleView = findTypedView(R.id.txt_toolbar_title);

        setSupportActionBar(toolbar);
        // This runs before the null check below, so the base layout must contain
        // txt_toolbar_title.
        titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The built-in action bar title is turned off so only titleView shows the title.
        if (titleView != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //返回事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // A ViewStub can inflate only once. Because this method sets the base layout again first,
        // each call gets a fresh stub.
        ViewStub viewStub = findViewById(R.id.content_viewStub);
        viewStub.setLayoutResource(layoutResID);
        viewStub.inflate();

/**************************网络和加载控件赋值********************************/
        loadingView = findViewById(R.id.loading_view);


    }


    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong type fails at the
     * assignment with ClassCastException.
     */
    public <M extends View> M findTypedView(int id) {
        return findViewById(id);
    }

    public void showLoading() {
        loadingView.show();
    }


}
