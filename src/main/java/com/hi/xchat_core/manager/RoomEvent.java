/*
 * Mutable event for things that happen in a room: an int event type plus optional payload fields.
 * Setters return this, so an event can be built in one chain. posState has no setter of its own;
 * it is derived from the seat's mic lock when setRoomQueueInfo is called.
 */
package com.hi.xchat_core.manager;

import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.GlobalNoticeAttachment;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * 房间事件，event 为事件类型，其余字段按事件携带
 */
public class RoomEvent {
    /**
     * Unset fields keep Java defaults (0, false or null), so a reader must know which fields each
     * event type fills.
     */
    private int event;
    private String account;
    /**
     * Defaults to 0, which is also a valid seat, so the default cannot mean "no seat".
     */
    private int micPosition;
    /**
     * 1 when the seat is locked, 0 when unlocked; stays 0 if seat info is never given.
     */
    private int posState;
    private boolean success;
    private List<Integer> micPositionList;
    private ChatRoomKickOutEvent reason;
    private CustomAttachment customAttachment;
    private ChatRoomMessage chatRoomMessage;
    private GiftSendAttachment giftSendAttachment;
    private GlobalNoticeAttachment globalNoticeAttachment;
    private RoomInfo roomInfo;
    private RoomQueueInfo roomQueueInfo;

    public int getEvent() {
        return event;
    }

    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public int getPosState() {
        return posState;
    }

    public boolean isSuccess() {
        return success;
    }

    public RoomEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public List<Integer> getMicPositionList() {
        return micPositionList;
    }

    public RoomEvent setMicPositionList(List<Integer> micPositionList) {
        this.micPositionList = micPositionList;
        return this;
    }

    public ChatRoomKickOutEvent getReason() {
        return reason;
    }

    public RoomEvent setReason(ChatRoomKickOutEvent reason) {
        this.reason = reason;
        return this;
    }

    public CustomAttachment getCustomAttachment() {
        return customAttachment;
    }

    public RoomEvent setCustomAttachment(CustomAttachment customAttachment) {
        this.customAttachment = customAttachment;
        return this;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
        return this;
    }

    public GiftSendAttachment getGiftSendAttachment() {
        return giftSendAttachment;
    }

    /**
     * The setter name differs from the field and getter names; it stores the gift attachment.
     */
    public RoomEvent setGiftSendInfo(GiftSendAttachment giftSendAttachment) {
        this.giftSendAttachment = giftSendAttachment;
        return this;
    }

    public RoomEvent setGlobalNoticeAttachment(GlobalNoticeAttachment globalNoticeAttachment) {
        this.globalNoticeAttachment = globalNoticeAttachment;
        return this;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    /**
     * 麦位状态变化时同时带上该麦位的锁麦状态
     */
    public RoomEvent setRoomQueueInfo(RoomQueueInfo roomQueueInfo) {
        this.roomQueueInfo = roomQueueInfo;
        if (roomQueueInfo != null && roomQueueInfo.mRoomMicInfo != null) {
            // Example: a locked seat sets posState to 1. Passing null, or seat info without mic
            // info, leaves posState at its previous value.
            posState = roomQueueInfo.mRoomMicInfo.isMicLock() ? 1 : 0;
        }
        return this;
    }
}
