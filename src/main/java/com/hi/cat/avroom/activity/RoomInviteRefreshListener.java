package com.hi.cat.avroom.activity;

import com.hi.cat.libcommon.util.ListUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

class RoomInviteRefreshListener implements OnRefreshLoadmoreListener{
    final RoomInviteActivity activity;

    RoomInviteRefreshListener(RoomInviteActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing loads when the network is down or the list is still empty. finishLoadmore() is still called on
     * the layout in both early exits.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.refreshLayout.finishLoadmore();
            return;
        }

        if (ListUtils.isEmpty(activity.adapter.getMembers())) {
            activity.refreshLayout.finishLoadmore();
            return;
        }

        activity.loadData();
    }

    /**
     * When offline, refreshData is skipped and finishRefresh(500) is called on the layout instead.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.refreshLayout.finishRefresh(500);
            return;
        }

        activity.refreshData();
    }
}
