/*
 * Feeds the result of the followed-users-playing request into the parent fragment's horizontal
 * list, showing that strip only when the list has entries and hiding it when the request fails.
 */
package com.hi.cat.ui.im.recent;

import android.view.View;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.home.bean.FollowInfo;

import java.util.List;

class FollowingPlayingCallback implements ResultCallback<List<FollowInfo>> {
    final RecentListFragment fragment;

    FollowingPlayingCallback(RecentListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(List<FollowInfo> list) {
        // The adapter gets the list even when it is null or empty, and the visibility check then
        // decides whether the strip shows.
        fragment.playingAdapter.setNewData(list);
        if (list == null || list.isEmpty()) {
            fragment.playingLayout.setVisibility(View.GONE);
        } else {
            fragment.playingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int code, String message) {
        fragment.playingLayout.setVisibility(View.GONE);
    }
}
