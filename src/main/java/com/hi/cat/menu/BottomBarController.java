/*
 * Binds room bottom-bar actions to the RoomBottomPanel hooks, whose names do not match what they
 * do here. The overrides toggle the local mic and remote audio, open the face and text-input
 * dialogs, attach an audio player, or forward exit and minimize to the listener. Room and audio
 * state come from the AvRoomDataManager and RtcEngineManager singletons, while the dialogs and the
 * player are created lazily and kept in fields.
 */
package com.hi.cat.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hi.cat.audio.player.AudioPlayer2;
import com.hi.cat.avroom.widget.BottomView;
import com.hi.cat.hall.HallAndMsgActivity;
import com.hi.cat.ui.widget.InputMessageDialog;
import com.hi.cat.ui.widget.dynamicface.DynamicFaceDialog;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

public class BottomBarController extends RoomBottomPanel {

    private Activity activity;
    private DynamicFaceDialog faceDialog;
    private InputMessageDialog inputDialog;
    private BottomBarListener listener;
    private AudioPlayer2 audioPanel;

    public BottomBarController(@NonNull Activity activity, @NonNull BottomBarListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void attachTo(BottomView bottomView) {
        // Looks up the current user's mic queue entry by uid.
        RoomQueueInfo mMyRoomMember = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        if (mMyRoomMember == null || mMyRoomMember.mRoomMicInfo == null) {
            // Without an entry or its mic info, event 48 is posted to the room event stream and
            // nothing is toggled.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(48));
        } else {
            // Toggles only when the mic entry isn't muted and the engine isn't in audience role.
            // The open-mic flag and the engine mute then flip together, and the buttons are
            // redrawn.
            if (!mMyRoomMember.mRoomMicInfo.isMicMute() && !RtcEngineManager.get().isAudienceRole) {
                AvRoomDataManager.get().mIsNeedOpenMic = !AvRoomDataManager.get().mIsNeedOpenMic;
                RtcEngineManager.get().setMuteClick(!RtcEngineManager.get().isMute);
                updateMicButtons(bottomView);
            }
        }
    }

    @Override
    public void refresh() {
        if (null == faceDialog) {
            faceDialog = new DynamicFaceDialog(activity);
            // Clearing the field on dismiss makes the next call build a fresh dialog.
            faceDialog.setOnDismissListener(dialog -> faceDialog = null);
        }
        if (!faceDialog.isShowing()) {
            faceDialog.show();
        }
    }

    @Override
    public void show() {
        if (null != listener) {
            listener.onExitRoom();
        }
    }

    @Override
    public void hide() {
        HallAndMsgActivity.start(activity);
    }

    @Override
    public void release() {
        // The input dialog is built once and reused. Its send handler posts only when a current
        // room exists and the text is non-empty, passing the room's uid and the current user's
        // uid.
        if (null == inputDialog) {
            inputDialog = new InputMessageDialog(activity);
            inputDialog.setOnSendListener(content -> {
                RoomInfo mRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (mRoomInfo != null) {
                    if (!TextUtils.isEmpty(content)) {
                        long uid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
                        ApiManage.sendRoomTextMsg(mRoomInfo.getUid(), uid, content,
                                new RoomInfoSendCallback(this));
                    }
                }
            });
        }
        inputDialog.show();
    }

    public void pauseAudio() {
        if (audioPanel != null) audioPanel.pause();
    }

    public void resumeAudio() {
        if (audioPanel != null) audioPanel.resume();
    }

    /**
     * Three outcomes. With no current room, or in audience role, the button is disabled and shown
     * closed; otherwise it is enabled and shown open unless the engine is muted.
     */
    private void updateMicButtons(BottomView bottomView) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (RtcEngineManager.get().isAudienceRole) {
                bottomView.setMicBtnEnable(false);
                bottomView.setMicBtnOpen(false);
            } else {
                if (RtcEngineManager.get().isMute) {//此时静音
                    bottomView.setMicBtnEnable(true);
                    bottomView.setMicBtnOpen(false);
                } else {
                    bottomView.setMicBtnEnable(true);
                    bottomView.setMicBtnOpen(true);
                }
            }
        } else {
            bottomView.setMicBtnEnable(false);
            bottomView.setMicBtnOpen(false);
        }
    }

    @Override
    public void detachFrom(BottomView bottomView) {
        // Remote mute flips even outside a room, but the button shows the new state only while a
        // current room exists.
        RtcEngineManager.get().setRemoteMuteClick(!RtcEngineManager.get().isRemoteMute);
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
        }
    }

    @Override
    public void setContentView(View view) {
        if (view == null) return;
        // One player is kept and re-attached to each non-null view; a null view is ignored.
        if (audioPanel == null) {
            audioPanel = new AudioPlayer2(activity);
        }
        audioPanel.attach(view);
    }

    @Override
    public void reset() {
        if (null != listener) {
            listener.onMinimize();
        }
    }

    public interface BottomBarListener {
        void onExitRoom();

        void onMinimize();
    }
}
