package com.hi.cat.avroom.activity;

import com.hi.cat.libcommon.util.ListUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.e.d_2;

class RoomInviteRefreshListener implements d_2{
    final RoomInviteActivity activity;

    RoomInviteRefreshListener(RoomInviteActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing loads when the network is down or the list is still empty. j() is still called on
     * the layout in both early exits.
     */
    @Override
    public void a(h refreshLayout) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.refreshLayout.j();
            return;
        }

        if (ListUtils.isEmpty(activity.adapter.getDataList())) {
            activity.refreshLayout.j();
            return;
        }

        activity.loadData();
    }

    /**
     * When offline, refreshData is skipped and b(500) is called on the layout instead.
     */
    @Override
    public void b(h refreshLayout) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.refreshLayout.b(500);
            return;
        }

        activity.refreshData();
    }
}
