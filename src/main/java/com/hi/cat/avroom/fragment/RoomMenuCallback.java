/*
 * Handles the more-menu choices for a room fragment. Exit stops mic polling, then has the host
 * leave the room. Minimize only finishes the activity, and share opens the fragment's share
 * dialog.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.avroom.activity.BaseRoomActivity;
import com.hi.cat.menu.RoomMoreMenu;
import com.hi.xchat_core.manager.MicApiInfoManager;

class RoomMenuCallback implements RoomMoreMenu.RoomMoreMenuListener {
    final com.hi.cat.avroom.fragment.BaseRoomFragment roomFragment;

    RoomMenuCallback(com.hi.cat.avroom.fragment.BaseRoomFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onExit() {
        // The cast that follows assumes the host activity is a BaseRoomActivity.
        MicApiInfoManager.getInstance().stopPollingMic();
        ((BaseRoomActivity) roomFragment.getActivity()).leaveRoom();
    }

    @Override
    public void onMinimize() {
        roomFragment.getActivity().finish();
    }

    @Override
    public void onShare() {
        roomFragment.showShareDialog();
    }
}
