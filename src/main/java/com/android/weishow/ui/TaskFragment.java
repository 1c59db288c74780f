/*
 * Task page whose layout holds a RecyclerView bound through @BindView. initData and pause do
 * nothing. onVisible casts the host to MainActivity and sets its title to the task tab text, so a
 * host of any other type throws ClassCastException.
 */
package com.android.weishow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseFragment;

import lib.base.core.play.Playable;

public class TaskFragment extends BaseFragment implements Playable {
    @BindView( R.id.recycler )
    public RecyclerView recycler;

    /**
     * 设置rootView
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_task,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onVisible() {
        ((MainActivity)hostActivity).titleView.setText(getText(R.string.tab_task));
    }

    @Override
    public void pause() {

    }
}
