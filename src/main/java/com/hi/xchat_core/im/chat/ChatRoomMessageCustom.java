/*
 * A plain, in-memory ChatRoomMessage that can be built field by field or by Gson through
 * ChatRoomMessageTypeAdapter. It stores only the sender account, content, attachment, message
 * type, chat-room extension, remote extension, session id, sender nick and uuid. Of these,
 * sessionId, fromNick and uuid are public fields with no setter. Every other member answers with a
 * fixed value and its setter drops the argument. A few of those answers are pinned whatever is
 * set: the direction is always In, the session type ChatRoom and the status unread.
 */
package com.hi.xchat_core.im.chat;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

public class ChatRoomMessageCustom implements ChatRoomMessage {
    private String account;

    private MsgAttachment attachment;
    /**
     * Starts as custom; setCustomSetMsgType is the only method here that changes it.
     */
    private MsgTypeEnum msgType = MsgTypeEnum.custom;
    private String content;
    private ChatRoomMessageExtension chatRoomMessageExtension;
    /**
     * Public with no setter, so these three are assigned directly or filled by Gson reflection
     * from JSON keys of the same names.
     */
    public String sessionId;
    public String fromNick;
    public String uuid;
    /**
     * Kept by reference: the map given to setRemoteExtension is the one getRemoteExtension
     * returns, so later edits by either side show in both.
     */
    private Map<String, Object> mRemoteExtension;

    /**
     * Like every member below that returns null, 0 or false, this keeps no state; the matching
     * setter has an empty body, so a value set is never read back.
     */
    @Override
    public AttachStatusEnum getAttachStatus() {
        return null;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {

    }

    @Override
    public CustomChatRoomMessageConfig getChatRoomConfig() {
        return null;
    }

    @Override
    public void setChatRoomConfig(CustomChatRoomMessageConfig config) {

    }

    @Override
    public Boolean isChecked() {
        return null;
    }

    @Override
    public void setChecked(Boolean checked) {

    }

    @Override
    public String getAttachStr() {
        return null;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return null;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {

    }

    @Override
    public String getPushContent() {
        return null;
    }

    @Override
    public void setPushContent(String pushContent) {

    }

    @Override
    public Map<String, Object> getPushPayload() {
        return null;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {

    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return mRemoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.mRemoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return null;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {

    }

    @Override
    public boolean isInBlackList() {
        return false;
    }

    @Override
    public int getFromClientType() {
        return 0;
    }

    @Override
    public boolean isRemoteRead() {
        return false;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public void setMemberPushOption(MemberPushOption option) {

    }

    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    @Override
    public boolean isHighPriorityMessage() {
        return false;
    }

    @Override
    public void setClientAntiSpam(boolean antiSpam) {

    }

    @Override
    public void setForceUploadFile(boolean force) {

    }

    /**
     * No timestamp is stored; every instance reports 0.
     */
    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * Always In; setDirect below ignores its argument, so even an outgoing message built this way
     * reports In.
     */
    @Override
    public MsgDirectionEnum getDirect() {
        return MsgDirectionEnum.In;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {

    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getFromAccount() {
        return account;
    }

    @Override
    public void setFromAccount(String account) {
        this.account = account;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    /**
     * Fixed to ChatRoom; no field backs it.
     */
    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.ChatRoom;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Always unread; setStatus does nothing, so marking the message read has no effect here.
     */
    @Override
    public MsgStatusEnum getStatus() {
        return MsgStatusEnum.unread;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {

    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    /**
     * Not part of the interface; apart from Gson, this is the only way to fill the extension.
     */
    public void setChatRoomMessageExtension(ChatRoomMessageExtension chatRoomMessageExtension) {
        this.chatRoomMessageExtension = chatRoomMessageExtension;
    }

    /**
     * Returns false even when passed this same instance, so no two messages ever match through it.
     */
    @Override
    public boolean isTheSame(IMMessage message) {
        return false;
    }

    @Override
    public long getServerId() {
        return 0;
    }

    /**
     * The only way to replace the default custom type after construction.
     */
    public void setCustomSetMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    @Override
    public void setMsgAck() {

    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {

    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing message, as in msg.new
     * MsgAttachmentCustom(json). It holds a ready JSON string, and toJson returns that string
     * unchanged whatever the send flag.
     */
    public class MsgAttachmentCustom implements MsgAttachment {

        public String attach;

        public MsgAttachmentCustom(String attach) {
            this.attach = attach;
        }

        @Override
        public String toJson(boolean send) {
            return attach;
        }

    }
}
