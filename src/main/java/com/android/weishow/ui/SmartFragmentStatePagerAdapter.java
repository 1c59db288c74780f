/*
 * Extends the state pager adapter to remember which fragment is currently live at each position.
 * instantiateItem records the fragment the superclass returns. destroyItem drops the entry before
 * the superclass removes the fragment, so the map holds only pages that are still instantiated.
 */
package com.android.weishow.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Keyed by page position.
	 */
	public SparseArray<Fragment> registeredFragments = new SparseArray<>();

	public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return fragment;
	}
}
