/*
 * Shows search results for the text passed in the "searchStr" extra. initViews puts the text in
 * the search field and then calls showResultFragment. That method shows a non-cancelable loading
 * dialog and attaches a VideoListFragment, with the text as its "title" argument, to
 * searchResult_layout under tag "0". Tapping the search field reopens MySearchActivity and
 * finishes this page, and the clear image just finishes it. In this file the dialog is dismissed
 * only from onDestroy, and hideLoading is public.
 */
package com.company.weishow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import alroto.younearme.videoshow.R;

import com.company.weishow.fragments.VideoListFragment;
import com.company.weishow.views.GifView;

/**
 * 搜索结果页面
 */
public class MySearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A new dialog is created on every showLoading call; hideLoading dismisses only the most
     * recent one.
     */
    private AlertDialog loadingDialog;

    private ImageView clearImg;

    private FrameLayout resultLayout;

    private FragmentTransaction transaction;

    public Fragment fragment;

    /**
     * This must match the extra name that MySearchActivity writes.
     */
    String searchStrKey = "searchStr";

    private String searchStr = "";

    public void showLoading() {
        try {
            loadingDialog = new AlertDialog.Builder(this).create();
            // An empty ColorDrawable makes the dialog window background transparent, so only the
            // inflated loading view is visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            loadingDialog.setCancelable(false);
            // 屏蔽搜索键和返回键
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes these keys, so back cannot close the dialog;
                        // every other key returns false and gets default handling.
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });

            // setContentView is called after show, so the loading view replaces the content that
            // AlertDialog installs when it is first shown.
            loadingDialog.show();

            View gifView = LayoutInflater.from(this).inflate(R.layout.dialog_loading_layout, null);
            GifView gifImg = gifView.findViewById(R.id.gifView_loading_img);
            gifImg.setMovieResource(R.raw.loading);
            loadingDialog.setContentView(gifView);

            loadingDialog.setCanceledOnTouchOutside(false);
        } catch (Exception ex) {
            // Any failure while building the dialog is only logged, and the page continues without
            // a loading indicator.
            ex.printStackTrace();
        }
    }

    public void hideLoading() {
        // 关闭加载中弹框
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    private void initViews() {

        Intent intent = getIntent();

        EditText searchEdit = findViewById(R.id.search_edt);

        clearImg = findViewById(R.id.search_clear_img);

        resultLayout = findViewById(R.id.searchResult_layout);

        clearImg.setOnClickListener(this);

        if(intent != null && intent.hasExtra(searchStrKey)) {

            // Without the extra, searchStr stays "" and the fragment receives an empty title.
            searchStr = intent.getStringExtra(searchStrKey);

            searchEdit.setText(searchStr);
        }

        searchEdit.setOnClickListener(this);

        // This must come after searchStr is read, because the new fragment's title argument is
        // taken from it.
        showResultFragment();

        setResultVisible(true);
    }

    private void setResultVisible(boolean needShow) {
        if(needShow) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }



    private void showResultFragment() {

        showLoading();

        transaction = getSupportFragmentManager().beginTransaction();

        // An existing fragment is reused, also one that the fragment manager restored when the
        // page was recreated. Only a newly created one gets the search text as its title argument
        // and is added.
        if (fragment == null) {
            // An existing fragment is reused, including one that the fragment manager restored
            // under tag "0".
            fragment = getSupportFragmentManager().findFragmentByTag("0");
        }
        if (fragment == null) {

            Bundle bundle = new Bundle();

            bundle.putInt("flag", -101);
            bundle.putString("title", searchStr);

            VideoListFragment subFragment = new VideoListFragment();

            subFragment.setArguments(bundle);

            fragment = subFragment;

            // 把一个fragment对象添加到transaction容器中
            transaction.add(R.id.searchResult_layout, fragment, "0");
        }
        // When a fragment was reused, nothing was added and the commit is empty.
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This dismisses a dialog that is still showing when the page is destroyed.
        hideLoading();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.search_clear_img:
                finish();
                break;

            case R.id.search_edt:


                // The search page is started as a new screen, and this one finishes so the two do
                // not stack up.
                Intent intent = new Intent(MySearchResultActivity.this, MySearchActivity.class);

                startActivity(intent);

                finish();

                break;

        }
    }
}
