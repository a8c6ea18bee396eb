/*
 * Supplies one list fragment per home label to the tab pager and remembers which fragment is
 * currently primary, so the home screen can forward refreshes to it. Labels may be null until data
 * arrives, and then there are zero pages.
 */
package com.hi.cat.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hi.cat.home.fragment.HomeListFragment;
import com.hi.xchat_core.home.bean.LabelInfo;

import java.util.List;

public class HomeViewPageAdapter extends FragmentPagerAdapter {

    private List<LabelInfo> labels;

    private HomeListFragment currentFragment;

    public HomeViewPageAdapter(@NonNull FragmentManager fm, List<LabelInfo> labels) {
        // Only the visible page's fragment is moved to RESUMED; neighbouring pages stay STARTED.
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.labels = labels;
    }

    public void setLabels(List<LabelInfo> labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The label ID is passed as a string. FragmentPagerAdapter calls this only when no
        // fragment exists yet for the position, so replacing the labels reuses pages that were
        // already created.
        return HomeListFragment.newInstance(labels.get(position).getId() + "");
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (labels == null)
            return null;
        return labels.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return (HomeListFragment) super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // ViewPager calls this whenever the primary page changes; the cast holds because getItem
        // only creates HomeListFragment instances.
        currentFragment = (HomeListFragment)object;
        super.setPrimaryItem(container, position, object);
    }
    public HomeListFragment getCurrentFragment() {
        return currentFragment;
    }
}
