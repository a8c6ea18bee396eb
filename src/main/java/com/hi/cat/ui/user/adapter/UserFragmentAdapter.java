/*
 * Serves fragments to a pager from a list; getCount reports 0 while that list is null.
 */
package com.hi.cat.ui.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class UserFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    protected UserFragmentAdapter() {
        super(null);
    }
}
