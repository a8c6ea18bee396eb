/*
 * Pages over a list of fragments. With no list the count is zero, and getItem returns null when
 * the list is null or empty instead of indexing it.
 */
package com.hi.cat.avroom.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    protected HomePageAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() != 0) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
