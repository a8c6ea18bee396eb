/*
 * Pull-to-refresh listener that asks the play-with presenter to reload its list, always passing 0.
 */
package com.hi.cat.home.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class HomePlayWithRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomePlayWithFragment fragment;

    HomePlayWithRefreshListener(HomePlayWithFragment homePlayWithFragment) {
        this.fragment = homePlayWithFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.getMvpPresenter().requestPlayWith(0);
    }
}
