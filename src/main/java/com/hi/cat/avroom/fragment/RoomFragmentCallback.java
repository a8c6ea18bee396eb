package com.hi.cat.avroom.fragment;

import android.view.View;

import com.hi.cat.menu.BottomBarController;

/**
 * Forwards bottom bar actions to the room fragment (BottomBarController maps the buttons): exit
 * opens the gift panel with no receiver, and minimize shows the function panel.
 */
class RoomFragmentCallback implements BottomBarController.BottomBarListener {
    final com.hi.cat.avroom.fragment.BaseRoomFragment roomFragment;

    RoomFragmentCallback(com.hi.cat.avroom.fragment.BaseRoomFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onExitRoom() {
        roomFragment.showGiftDialog(null);
    }

    @Override
    public void onMinimize() {
        roomFragment.functionLayout.setVisibility(View.VISIBLE);
    }
}
