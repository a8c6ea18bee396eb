/*
 * Handles the user center header's actions: playing and stopping a voice clip through the shared
 * PlayAudioManager, toggling a like on the voice, entering the user's room, and starting the
 * recorder for a result.
 */
package com.hi.cat.ui.user;

import com.hi.cat.audio.AudioRecordActivity;
import com.hi.cat.audio.PlayAudioManager;
import com.hi.cat.avroom.activity.AVRoomActivity;

class UserCenterVoiceListener implements UserHeadView.HeadViewCallback {
    final UserCenterActivity activity;
    UserCenterVoiceListener(UserCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPlayVoice(String uri) {
        PlayAudioManager.getInstance().play(uri);
    }

    @Override
    public void onLikeClick() {
        if (activity.userInfo != null) {
            activity.showWaitingDialog();
            // Sends the opposite of the current isSoundThumbs flag; no request is made before
            // userInfo has loaded.
            activity.getPresenter().likeYouVoice(activity.userId, !activity.userInfo.isSoundThumbs);
        }
    }

    @Override
    public void onRoomClick() {
        AVRoomActivity.enterRoomByType(activity.currentActivity,activity.userId);
    }

    @Override
    public void onStopVoice() {
        PlayAudioManager.getInstance().stopPlayback();
    }

    @Override
    public void onRecordVoice() {
        AudioRecordActivity.start(activity.currentActivity, 202);
    }
}
