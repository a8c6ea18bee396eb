// Stand-in for the NetEase IM UI kit (not served): the session an input and its actions work in, and the way its messages are sent.
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class Container {
    public final Activity activity;
    /** The IM account of the peer, or the room id. */
    public final String account;
    /** The peer's uid on the app's platform, 0 in a chat room. */
    public final long uid;
    public final SessionTypeEnum sessionType;

    public Container(Activity activity, String account, long uid, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.uid = uid;
        this.sessionType = sessionType;
    }

    public void sendMessage(IMMessage message) {
        if (sessionType == SessionTypeEnum.ChatRoom) {
            NIMChatRoomSDK.getChatRoomService().sendMessage((ChatRoomMessage) message, false);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }
}
