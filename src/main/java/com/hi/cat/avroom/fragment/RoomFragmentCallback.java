package com.hi.cat.avroom.fragment;

import android.view.View;

import com.hi.cat.menu.BottomBarController;

/**
 * Forwards bottom bar actions to the room fragment: exit sends a null event to its handler, and
 * minimize shows the bottom bar again.
 */
class RoomFragmentCallback implements BottomBarController.BottomBarListener {
    final com.hi.cat.avroom.fragment.BaseRoomFragment roomFragment;

    RoomFragmentCallback(com.hi.cat.avroom.fragment.BaseRoomFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onExitRoom() {
        roomFragment.handleBottomBarEvent(null);
    }

    @Override
    public void onMinimize() {
        roomFragment.bottomBarLayout.setVisibility(View.VISIBLE);
    }
}
