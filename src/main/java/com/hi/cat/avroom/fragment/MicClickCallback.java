/*
 * Routes mic-seat clicks from a room fragment to its presenter, cast to BaseFragmentRoomPresenter,
 * passing type and mic position through unchanged. A plain click goes to lockMicroClick, a long
 * click to avatarClick and an avatar click to microPhonePositionClick.
 */
package com.hi.cat.avroom.fragment;

import com.hi.cat.ui.widget.mic.MicItemClickListener;
import com.hi.xchat_core.room.presenter.BaseFragmentRoomPresenter;

class MicClickCallback implements MicItemClickListener {
    /**
     * The host's presenter must be a BaseFragmentRoomPresenter, or every cast below fails.
     */
    final com.hi.cat.avroom.fragment.BaseRoomFragment roomFragment;

    MicClickCallback(com.hi.cat.avroom.fragment.BaseRoomFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onMicItemClick(int type, int micPosition) {
        ((BaseFragmentRoomPresenter) roomFragment.getMvpPresenter()).lockMicroClick(type, micPosition);
    }

    @Override
    public void onMicItemLongClick(int type, int micPosition) {
        ((BaseFragmentRoomPresenter) roomFragment.getMvpPresenter())
                .avatarClick(type, micPosition);
    }

    @Override
    public void onMicItemAvatarClick(int type, int micPosition) {
        ((BaseFragmentRoomPresenter) roomFragment.getMvpPresenter()).microPhonePositionClick(type, micPosition);
    }
}
