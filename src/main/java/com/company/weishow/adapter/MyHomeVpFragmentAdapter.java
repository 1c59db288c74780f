/*
 * Serves a caller-supplied list of fragments to a ViewPager. getItem returns the fragment at the
 * given position and getCount returns the list size, while instantiateItem and destroyItem only
 * call the base class.
 */
package com.company.weishow.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyHomeVpFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * The list is stored, not copied, so getCount reads the size of this same list on every call.
     */
    public MyHomeVpFragmentAdapter(FragmentManager fm,  List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments ;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
