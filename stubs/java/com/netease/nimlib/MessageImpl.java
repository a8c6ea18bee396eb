// Stand-in for the NetEase IM SDK (not served at the API the code calls): the message the builders make, for P2P and chat rooms alike.
package com.netease.nimlib;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;
import java.util.UUID;

public class MessageImpl implements ChatRoomMessage, Cloneable {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final long time;
    private String fromAccount = NimServer.account();
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String content;
    private MsgAttachment attachment;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    ChatRoomMessageExtension chatRoomMessageExtension;

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time;
    }

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this(sessionId, sessionType, msgType, System.currentTimeMillis());
    }

    /**
     * The copy the service hands to the receivers; the app registers no attachment parser, so attachments pass in-process.
     */
    MessageImpl deliveredCopy() {
        try {
            return (MessageImpl) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        if (chatRoomMessageExtension != null) {
            return chatRoomMessageExtension.getSenderNick();
        }
        NimUserInfo info = NimServer.user(fromAccount);
        return info == null ? null : info.getName();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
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
    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }
}
