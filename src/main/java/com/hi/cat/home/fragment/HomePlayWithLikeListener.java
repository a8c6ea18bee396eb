/*
 * Tab listener for the play-with list: each tab pick asks the presenter for that like type and
 * restyles the tabs to match the same index.
 */
package com.hi.cat.home.fragment;

import com.hi.cat.home.adapter.HomePlayWithAdapter;

class HomePlayWithLikeListener implements HomePlayWithAdapter.OnTabSelectListener {

    final HomePlayWithFragment fragment;

    HomePlayWithLikeListener(HomePlayWithFragment homePlayWithFragment) {
        this.fragment = homePlayWithFragment;
    }

    @Override
    public void onTabSelected(int i) {
        this.fragment.getMvpPresenter().requestLikeType(i);
        this.fragment.updateTabStyle(i);
    }
}
