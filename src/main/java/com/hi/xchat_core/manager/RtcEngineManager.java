/*
 * Wraps one shared RTC engine for voice rooms. startRtcEngine reads the current room from
 * AvRoomDataManager, creates the engine on first use, joins the channel and picks a client role
 * from whether the local user owns the room. Engine callbacks arrive in EngineEventHandler, which
 * forwards join success and volume reports to RtcEngineHandler as messages 0 and 1; that handler
 * marks the manager in-room and maps speaker uids to mic positions published as a room event.
 * Mute, mixing and role calls do nothing, or return -1, while no engine exists. Other callbacks
 * become room events or EventBus posts.
 */
package com.hi.xchat_core.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.config.SbEventBudBean;
import com.hi.xchat_core.room.bean.AgoraBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.config.BasicConfig;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 声网语音通信RTC管理者
 */
public final class RtcEngineManager {

    /**
     * Set by leaveChannel and cleared by startRtcEngine; checkCloseRtc reads it to decide whether
     * a closed engine should be started again.
     */
    private boolean isCloseRtc = false;


    /**
     * Holder idiom: the JVM initializes INSTANCE only when get() first touches this class, and
     * class initialization makes that creation happen once.
     */
    private static final class Helper {
        private static final RtcEngineManager INSTANCE = new RtcEngineManager();
    }

    /**
     * Local uid as a decimal string, stored by initRtcEngine; the volume handler parses it back
     * when a report entry carries uid 0.
     */
    private String uid;

    public static RtcEngineManager get() {
        return RtcEngineManager.Helper.INSTANCE;
    }
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that first calls get(), which must have one.
     */
    private Handler handler;
    private RtcEngine mRtcEngine;

    /**
     * Becomes true on the first join-success message and false in leaveChannel; it keeps
     * joinAvRoom to one call per session.
     */
    private boolean inRoom;
    /**
     * 是否静音
     */
    public boolean isMute;

    /**
     * Changed by setRemoteMute(boolean) only when the engine returns 0; initRtcEngine sets it
     * false and leaveChannel sets it true.
     */
    public boolean isRemoteMute;

    /**
     * 当前在线是否是观众
     */
    public boolean isAudienceRole;

    private List<Integer> speakMembersPosition;
    /**
     * Rebuilt from scratch on every volume report, so it holds only the mic positions of the
     * latest speakers.
     */
    private List<Integer> speakQueueMembersPosition;


    /**
     * Both position lists start empty, so the speaking checks work before any volume report
     * arrives.
     */
    private RtcEngineManager() {
        handler = new RtcEngineHandler(this);
        speakMembersPosition = new ArrayList<>();
        speakQueueMembersPosition = new ArrayList<>();
    }

    /**
     * When null, enterChannel uses a null token and the room id as the channel name.
     */
    public AgoraBean agoraBean;

    /**
     * Example: with isMute and isRemoteMute both false the engine is left, which sets isRemoteMute
     * and isCloseRtc to true; the next call then finds isRemoteMute true and isCloseRtc true and
     * restarts with the current uid.
     */
    private void checkCloseRtc() {
        if (!isMute && !isRemoteMute) {
            leaveChannel();
        } else if (isCloseRtc) {
            long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
            get().startRtcEngine(currentUid);
        }
    }

    private void enterChannel(long roomId, int localUid, int audioProfile, int audioScenario) {
        // The engine is created and configured only once; later calls reuse it and only join
        // again, so the profile arguments are ignored until leaveChannel or resetChannel drops the
        // engine.
        if (mRtcEngine == null) {
            try {
                String appId = agoraBean != null ? agoraBean.appID : "YOUR_AGORA_APP_ID";
                mRtcEngine = RtcEngine.create(BasicConfig.INSTANCE.getAppContext(), appId, new EngineEventHandler(this));
            } catch (Exception e) {
                // A failed create is rethrown unchecked with the full stack trace in the message,
                // so the caller crashes instead of continuing without an engine.
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.setAudioProfile(audioProfile, audioScenario);
            // Asks for volume reports every 1500 ms with smoothing 3; these reports drive
            // onAudioVolumeIndication and the speaking-position list.
            mRtcEngine.enableAudioVolumeIndication(1500, 3, false);
            //设置默认使用扬声器
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        }
        // Example: with agoraBean null and room id 1024, the join uses token null and channel
        // "1024".
        mRtcEngine.joinChannel(agoraBean != null ? agoraBean.token : null, agoraBean != null ? agoraBean.channel : String.valueOf(roomId), null, localUid);
    }

    private void initRtcEngine(long roomId, long localUid, int audioProfile, int audioScenario) {
        uid = localUid + "";
        isMute = false;
        isRemoteMute = false;

        // The engine takes an int uid, so the long is cast and only its low 32 bits reach the
        // join.
        enterChannel(roomId, (int) localUid, audioProfile, audioScenario);
    }

    /**
     * 加入频道
     */
    private void joinChannel(long roomId, long localUid) {
        initRtcEngine(roomId, localUid, 0, 1);
    }

    /**
     * 开启声音接收
     */
    public void startRtcEngine(long localUid) {
        // mCurrentRoomInfo is read without a null check, so a current room must be set before this
        // is called.
        final RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        joinChannel(mCurrentRoomInfo.getRoomId(), localUid);
        // The room owner gets role 1 unless the room type is 3; everyone else gets role 2.
        // initRtcEngine has just reset isMute, so setRole does not force role 2 here.
        if (mCurrentRoomInfo.getUid() == localUid) {
            if (mCurrentRoomInfo.getType() == 3) {
                setRole(2);
            } else {
                setRole(1);
            }
        } else {
            setRole(2);
        }
        isCloseRtc = false;
    }

    /**
     * Stops mixing before leaving, then drops the engine so the next start creates a new one.
     * Clearing the handler keeps a queued join or volume message from acting after the leave.
     */
    public void leaveChannel() {
        if (mRtcEngine != null) {
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        isAudienceRole = true;
        isMute = false;
        isRemoteMute = true;
        inRoom = false;
        isCloseRtc = true;
    }

    /**
     * Same teardown as leaveChannel but keeps every flag, so inRoom stays true and the next join
     * success does not call joinAvRoom again.
     */
    public void resetChannel() {
        if (mRtcEngine != null) {
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any running mix is stopped first. Returns the engine's result, or -1 when there is no engine
     * or the call throws.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
            try {
                return mRtcEngine.startAudioMixing(filePath, loopback, false, cycle);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 停止播放
     */
    public int stopAudioMixing() {
        // -1 here means no engine, not an engine error code; the other mixing and volume wrappers
        // below follow the same rule.
        if (mRtcEngine != null) {
            return mRtcEngine.stopAudioMixing();
        }
        return -1;
    }

    /**
     * 暂停播放
     */
    public int pauseAudioMixing() {
        if (mRtcEngine != null) {
            return mRtcEngine.pauseAudioMixing();
        }
        return -1;
    }

    /**
     * 设置麦克风的音量
     */
    public void adjustRecordingSignalVolume(int volume) {
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    /**
     * 继续播放
     */
    public int resumeAudioMixing() {
        if (mRtcEngine != null) {
            return mRtcEngine.resumeAudioMixing();
        }
        return -1;
    }

    /**
     * 调节音量
     */
    public int adjustAudioMixingVolume(int volume) {
        if (mRtcEngine != null) {
            return mRtcEngine.adjustAudioMixingVolume(volume);
        }
        return -1;
    }

    /**
     * 设置麦的禁音
     */
    public void setMute(boolean isMute) {
        // Muting is done by switching client role: mute sends 2, unmute sends 1. The flag changes
        // only when the engine returns 0.
        if (mRtcEngine == null) return;
        int rose = isMute ? 2 : 1;
        int code = mRtcEngine.setClientRole(rose);
        if (code == 0) {
            this.isMute = isMute;
        }
    }

    /**
     * 是否静音
     */
    public void setMuteClick(boolean isCustom) {
        setMute(isCustom);
    }


    /**
     * Mutes a single remote stream and leaves isRemoteMute unchanged.
     */
    public void setRemoteMute(int uid, boolean isMute) {
        if (mRtcEngine == null) return;
        mRtcEngine.muteRemoteAudioStream(uid, isMute);
    }


    /**
     * 设置是否接收所以的远端用户的音频流
     */
    public void setRemoteMute(boolean isMute) {
        if (mRtcEngine == null) return;
        int code = mRtcEngine.muteAllRemoteAudioStreams(isMute);
        if (code == 0) {
            this.isRemoteMute = isMute;
        }
    }

    public void setRemoteMuteClick(boolean isCustom) {
        setRemoteMute(isCustom);
    }

    /**
     * 取消对某个远端用户的禁音
     */
    public void setRemoteMute(int uid) {
        // Uid 0 is ignored.
        if (uid == 0) return;
        RtcEngineManager.get().setRemoteMute(uid, false);
    }


    public boolean isSpeaking(int position) {
        if (speakMembersPosition == null) {
            return false;
        }
        return speakMembersPosition.contains(position);
    }

    public boolean isQueueSpeaking(int position) {
        if (speakQueueMembersPosition == null) {
            return false;
        }
        return speakQueueMembersPosition.contains(position);
    }

    /**
     * The flag goes straight to enableLocalAudio, so true turns local audio on.
     */
    public void setLocalAudio(boolean isMute) {
        if (mRtcEngine != null) {
            mRtcEngine.enableLocalAudio(isMute);
        }
    }

    public void refreshToken(String token) {
        if (mRtcEngine != null)
            mRtcEngine.renewToken(token);
    }


    /**
     * While isMute is true the engine always receives 2, but isAudienceRole follows the requested
     * role. Example: isMute true and setRole(1) sends 2 yet sets isAudienceRole false.
     */
    public void setRole(int role) {
        if (mRtcEngine != null) {
            int newRole = role;
            if (isMute) {
                newRole = 2;
            }
            mRtcEngine.setClientRole(newRole);
            isAudienceRole = role != 1;
        }
    }


    /**
     * Holds the manager weakly and handles message 0 (join success) and message 1 (volume report)
     * on the handler's thread.
     */
    private static class RtcEngineHandler extends Handler {

        private WeakReference<RtcEngineManager> mReference;

        RtcEngineHandler(RtcEngineManager weakReference) {
            mReference = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RtcEngineManager viewRef = mReference.get();
            if (null == viewRef) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    //加入成功
                    if (!RtcEngineManager.get().inRoom) {
                        IMNetEaseManager.get().joinAvRoom();
                    }
                    RtcEngineManager.get().inRoom = true;
                }
                break;
                case 1:
                    final IRtcEngineEventHandler.AudioVolumeInfo[] mSpeakers = (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;
                    // Reports that arrive while no room is current are dropped.
                    if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
                    if (viewRef.speakQueueMembersPosition.size() > 0) {
                        viewRef.speakQueueMembersPosition.clear();
                    }
                    for (IRtcEngineEventHandler.AudioVolumeInfo speaker : mSpeakers) {
                        int speakerUid = speaker.uid;
                        // A zero uid is replaced by the stored local uid.
                        if (speakerUid == 0) speakerUid = Integer.valueOf(viewRef.uid);
                        // Integer.MIN_VALUE is the value checked as not on a mic.
                        int currentPosition = AvRoomDataManager.get().getMicPosition(speakerUid);
                        // The owner of a type 2 room who holds no mic is given position -1 so it
                        // is still listed as speaking.
                        if (speakerUid == AvRoomDataManager.get().mCurrentRoomInfo.getUid() && AvRoomDataManager.get().mCurrentRoomInfo.getType() == 2 && currentPosition == Integer.MIN_VALUE) {
                            currentPosition = -1;
                        }

                        // A speaker with no mic position is silenced: the local user is moved to
                        // role 2, and a remote user's stream is muted.
                        if (currentPosition == Integer.MIN_VALUE && speakerUid == CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
                            RtcEngineManager.get().setRole(2);
                        } else if (currentPosition == Integer.MIN_VALUE && speakerUid != CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
                            RtcEngineManager.get().setRemoteMute(speakerUid, true);
                        }

                        if (currentPosition != Integer.MIN_VALUE) {
                            viewRef.speakQueueMembersPosition.add(currentPosition);
                        }
                    }
                    // Publishes event 13 with the positions of this report, even when the list is
                    // empty.
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(13).setMicPositionList(viewRef.speakQueueMembersPosition));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Engine callbacks that touch manager state are passed through the handler as messages instead
     * of being handled here.
     */
    private static class EngineEventHandler extends IRtcEngineEventHandler {

        private WeakReference<RtcEngineManager> mReference;

        EngineEventHandler(RtcEngineManager rtcEngineManager) {
            mReference = new WeakReference<>(rtcEngineManager);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            // Both token callbacks post the same bean with no token in it.
            EventBus.getDefault().post(new SbEventBudBean());
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            EventBus.getDefault().post(new SbEventBudBean());
        }


        /**通知用户说话的音量和是否正在说话*/
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            // 刷新说话的麦位
            RtcEngineManager viewRef = mReference.get();
            if (null == viewRef) {
                return;
            }
            // The speakers array goes to the handler unchanged as the message object.
            Message msg = viewRef.handler.obtainMessage();
            msg.what = 1;
            msg.obj = speakers;
            viewRef.handler.sendMessage(msg);
        }


        /**
         * 有用户加入的回调
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        /**
         * 有用户离开或者掉线
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
        }

        /**
         * 网络质量检测
         */
        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            // Quality values of 3 and above raise room event 38; lower values raise nothing.
            if (quality >= 3) {
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(38));
            }
        }

        /**
         * 加入频道成功的回调
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (mReference.get() == null) {
                return;
            }
            // Join success is turned into message 0 so inRoom and joinAvRoom are handled on the
            // handler's thread.
            mReference.get().handler.sendEmptyMessage(0);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        /**
         * 在活跃说话着改变的回调。
         */
        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
        }

        /**
         * 在与服务器失去连接的回调/断网的回调
         */
        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(39));
        }


        /**
         * 在连接状态已改变的时候
         */
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // State 5 raises event 39, the same event as onConnectionLost.
            if (state == 5) {
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(39));
            }
        }

        /**
         * 混音播放完触发的回调
         */
        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            // Event 40 is raised each time a mix finishes.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(40));
        }

    }
}
