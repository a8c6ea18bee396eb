// Stand-in for the NetEase IM UI kit (not served): set-up of the kit: the account, the session settings, listeners and view holders.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.imageview.ImageLoaderKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class NimUIKit {
    private static final ImageLoaderKit imageLoaderKit = new ImageLoaderKit();

    /**
     * Only the application context is kept here; the kit's own init also sets up its default
     * providers and caches, which this stub does not do.
     */
    public static void init(Context context) {
        NimUIKitImpl.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.sessionListener = listener;
    }

    /** Contact taps are not reported by the stand-in, so the listener is not kept. */
    public static void setContactEventListener(ContactEventListener listener) {
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.commonP2PSessionCustomization = customization;
    }

    public static void setCommonChatRoomSessionCustomization(ChatRoomSessionCustomization customization) {
        NimUIKitImpl.commonChatRoomSessionCustomization = customization;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.msgViewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.tipMsgViewHolder = viewHolder;
    }

    public static void registerChatRoomMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.chatRoomMsgViewHolders.put(attach, viewHolder);
    }
}
