// Stand-in for the NetEase IM UI kit (not served): the kit's state: its context, the account, the session settings and the view holders registered per attachment class.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public final class NimUIKitImpl {
    public static Context context;
    public static String account;
    public static SessionCustomization commonP2PSessionCustomization;
    public static ChatRoomSessionCustomization commonChatRoomSessionCustomization;
    public static SessionEventListener sessionListener;
    public static Class<? extends MsgViewHolderBase> tipMsgViewHolder;
    public static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> msgViewHolders = new HashMap<>();
    public static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> chatRoomMsgViewHolders = new HashMap<>();
    private static final UIKitOptions options = new UIKitOptions();

    public static UIKitOptions getOptions() {
        return options;
    }

    /** The app registers no online-state provider, so chats show no online line. */
    public static boolean enableOnlineState() {
        return false;
    }

    /**
     * This stub always returns null, unlike the kit, which returns the provider the app set.
     */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return null;
    }
}
