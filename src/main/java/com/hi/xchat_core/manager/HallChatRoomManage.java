/*
 * Holds the hall chat room's settings and mute state behind one lazily created shared instance:
 * room id, send length cap, minimum level, speak interval, the hall config and whether the user is
 * muted. startNoSpeakTimer marks the user muted, tells NoSpeakObservable, and schedules an
 * automatic unmute after the given number of seconds. toastForbiddenTips reads the stored mute end
 * time and shows a toast only while a mute with a known end is active. Callers share all state
 * through this one instance's getters and setters.
 */
package com.hi.xchat_core.manager;

import com.hi.cat.utils.TimeUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.hall.bean.ChatHallConfig;
import com.hi.xchat_core.hall.notice.NoSpeakObservable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HallChatRoomManage {

    private static HallChatRoomManage manage;
    private ChatHallConfig hallConfig;

    private HallChatRoomManage() {
    }

    /**
     * Double-checked creation: the unlocked null check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static HallChatRoomManage getInstance() {
        if (manage == null) {
            synchronized (HallChatRoomManage.class) {
                if (manage == null) {
                    manage = new HallChatRoomManage();
                }
            }
        }
        return manage;
    }

    /**
     * 大厅聊天房间id
     */
    //后台默认大厅房间roomId
    private long hallRoomId = 112756767L;

    /**
     * 最大发送字数
     */
    private int sendMaxLength = 40;

    /**
     * 最低发言等级
     */
    private int canSendMsgLevel = 5;
    /**
     * 发言时间间隔
     */
    private int speakInterval = 5;

    /**
     * 是否已经进入过大厅房间了
     */
    private boolean enterHallRoom = false;

    /**
     * 是否禁言
     */
    private volatile boolean noSpeakState = false;

    /**
     * 用来存储禁言显示的文字
     */
    private String noSpeakTipsStr = "";

    private Disposable timeDisposable;

    /**
     * Disposing cancels a pending automatic unmute, so noSpeakState keeps its value until
     * something else changes it; nulling the field makes repeated calls do nothing.
     */
    public void clearNoSpeakTimer() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
    }

    public int getCanSendMsgLevel() {
        return canSendMsgLevel;
    }

    public ChatHallConfig getHallConfig() {
        return hallConfig;
    }

    /**
     * Returns an empty string while no config has been set; once it is set, returns the config's
     * needAttention field as it is.
     */
    public String getHallNoticeContent() {
        String  hallNoticeContent  ="";
        if (hallConfig !=null) {
            hallNoticeContent = hallConfig.needAttention ;
        }
        return hallNoticeContent;
    }

    public String  getHallNoticeTitle() {
        String  hallNoticeTitle  ="";
        if (hallConfig !=null) {
            hallNoticeTitle = hallConfig.needAttentionTitle ;
        }
        return hallNoticeTitle;
    }


    public long getHallRoomId() {
        return hallRoomId;
    }

    public String getNoSpeakTipsStr() {
        return noSpeakTipsStr;
    }

    public int getSendMaxLength() {
        return sendMaxLength;
    }

    public int getSpeakInterval() {
        return speakInterval;
    }

    public long getmForbiddenEndTime() {
        return mForbiddenEndTime;
    }

    public boolean isEnterHallRoom() {
        return enterHallRoom;
    }

    public boolean isNoSpeakState() {
        return noSpeakState;
    }

    /**
     * Marks the user muted and notifies observers but schedules no timer and does not store the
     * text in noSpeakTipsStr, so the mute only clears through setNoSpeakState(false) or the end of
     * a later startNoSpeakTimer run.
     */
    public void onlyNoticeNoSpeak(String tipsStr) {
        noSpeakState = true;
        NoSpeakObservable.getInstance().startNoSpeak(tipsStr);
    }

    public void setCanSendMsgLevel(int canSendMsgLevel) {
        this.canSendMsgLevel = canSendMsgLevel;
    }

    public void setEnterHallRoom(boolean enterHallRoom) {
        this.enterHallRoom = enterHallRoom;
    }

    public void setHallConfig(ChatHallConfig hallConfig) {
        this.hallConfig = hallConfig;
    }

    public void setHallRoomId(long hallRoomId) {
        this.hallRoomId = hallRoomId;
    }

    public void setNoSpeakState(boolean noSpeakState) {
        this.noSpeakState = noSpeakState;
    }

    public void setNoSpeakTipsStr(String noSpeakTipsStr) {
        this.noSpeakTipsStr = noSpeakTipsStr;
    }

    public void setSendMaxLength(int sendMaxLength) {
        this.sendMaxLength = sendMaxLength;
    }

    public void setSpeakInterval(int speakInterval) {
        this.speakInterval = speakInterval;
    }

    /**
     * 禁言结束时间戳
     */
    private long mForbiddenEndTime = -1;

    public void setmForbiddenEndTime(long mForbiddenEndTime) {
        this.mForbiddenEndTime = mForbiddenEndTime;
    }

    public void startNoSpeakTimer(int expire, String noticeTips) {
        noSpeakTipsStr = noticeTips;
        noSpeakState = true;

        // Cancelling the earlier timer first keeps one pending unmute, so a 60-second mute started
        // 10 seconds into an older 30-second one ends at 60 seconds, not at 20.
        clearNoSpeakTimer();
        NoSpeakObservable.getInstance().startNoSpeak(noticeTips);
        // 禁言结束时间
        timeDisposable = Observable.timer(expire, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            // Runs on the main thread once expire seconds have passed (an expire
                            // of 0 fires right away): notifies observers, clears the flag and
                            // resets the end time to -1.
                            NoSpeakObservable.getInstance().stopNoSpeak();
                            noSpeakState = false;
                            setmForbiddenEndTime(-1);
                        }
                );
    }

    public void toastForbiddenTips() {
        // An end time of -1 means none is known, so nothing is shown even while muted.
        if (isNoSpeakState() && mForbiddenEndTime != -1) {
            // The stored end time is scaled by 1000 before formatting, so a stored 90 becomes
            // 90000.
            ToastUtils.show("您已被禁言，禁言到期时间：" + TimeUtils.formatTime(mForbiddenEndTime * 1000, new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault())));
        }
    }



}
