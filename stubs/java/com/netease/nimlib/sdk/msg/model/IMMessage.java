// Stand-in for the NetEase IM SDK (not served at the API the code calls): a message; the defaults are options that have no effect in-process.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    boolean isTheSame(IMMessage message);

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    void setFromAccount(String account);

    String getFromNick();

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    void setDirect(MsgDirectionEnum direct);

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum attachStatus);

    String getContent();

    void setContent(String content);

    long getTime();

    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    String getAttachStr();

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    /**
     * From here on, the setters ignore their argument and the getters give a fixed 0, false or
     * null. In the SDK, a value given to setPushContent, setPushPayload, setChecked or
     * setMemberPushOption is read back by the matching getter, and getServerId gives the server's
     * id. Here such values are lost.
     */
    default long getServerId() {
        return 0;
    }

    default Boolean isChecked() {
        return null;
    }

    default void setChecked(Boolean checked) {
    }

    default String getPushContent() {
        return null;
    }

    default void setPushContent(String pushContent) {
    }

    default Map<String, Object> getPushPayload() {
        return null;
    }

    default void setPushPayload(Map<String, Object> payload) {
    }

    default boolean isInBlackList() {
        return false;
    }

    default int getFromClientType() {
        return 0;
    }

    default boolean isRemoteRead() {
        return false;
    }

    default MemberPushOption getMemberPushOption() {
        return null;
    }

    default void setMemberPushOption(MemberPushOption option) {
    }

    default int getTeamMsgAckCount() {
        return 0;
    }

    default int getTeamMsgUnAckCount() {
        return 0;
    }

    default boolean isHighPriorityMessage() {
        return false;
    }

    default void setClientAntiSpam(boolean antiSpam) {
    }

    default void setForceUploadFile(boolean force) {
    }

    default boolean needMsgAck() {
        return false;
    }

    default void setMsgAck() {
    }

    default boolean hasSendAck() {
        return false;
    }

    default void setNIMAntiSpamOption(NIMAntiSpamOption option) {
    }

    default NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }
}
