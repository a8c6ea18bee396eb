/*
 * Resolves the platform user id for a chat room member, recent contact or message sender through
 * the messaging SDK. Each lookup first reads the "uid" entry in the cached user's extension map
 * and otherwise falls back to the account id's text after its last underscore; strToLong turns the
 * result into a long, giving 0 for text it cannot parse.
 */
package com.hi.xchat_core.utils;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;

public class EvnImUIdParseUtil {

    public static final String EVN_EXT_UID = "uid";

    //平台的uid为string需要转换为long类型的
    public static long strToLong(String params) {
        // Returns 0 for null, empty or non-numeric input, so 0 also marks a failed conversion;
        // "42" gives 42L.
        long returnLong = 0l;
        try {
            returnLong = Long.parseLong(params);
        } catch (Exception e) {
            Logger.e("EvnImUIdParseUtil   平台用户id类型转换错误");
        }
        return returnLong;
    }

    /**
     * Keeps only the text after the last underscore: "a_b_123" gives "123". Input without an
     * underscore, empty or null is returned as is, and a trailing underscore gives an empty
     * string.
     */
    private static String subEvnUidStr(String uid) {
        String returnUid = uid;
        try {
            if (!TextUtils.isEmpty(uid) && uid.contains("_")) {
                returnUid = uid.substring(uid.lastIndexOf("_") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnUid;
    }


    //获取用户的平台uid
    public static String getChatMemberMyPlatefromUid(ChatRoomMember member) {
        // String.valueOf keeps whatever type the extension value has, so a numeric uid such as 123
        // becomes "123".
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(member.getAccount());
        if (info != null && info.getExtensionMap() != null && info.getExtensionMap().get(EVN_EXT_UID) != null) {
            // A map without a "uid" entry falls through to the account
            // fallback.
            return String.valueOf(info.getExtensionMap().get(EVN_EXT_UID));
        }
        return subEvnUidStr(member.getAccount());
    }

    public static String getRecentMyPlatefromUid(RecentContact contact) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(contact.getContactId());
        if (info != null && info.getExtensionMap() != null && info.getExtensionMap().get(EVN_EXT_UID) != null) {
            return String.valueOf(info.getExtensionMap().get(EVN_EXT_UID));
        }
        return subEvnUidStr(contact.getContactId());
    }

    //消息的平台uid
    public static String getMessageMyPlatefromUid(IMMessage msg) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(msg.getFromAccount());
        if (info != null && info.getExtensionMap() != null && info.getExtensionMap().get(EVN_EXT_UID) != null) {
            return String.valueOf(info.getExtensionMap().get(EVN_EXT_UID));
        }
        return subEvnUidStr(msg.getFromAccount());
    }

    public static long getMessageMyPlatefromUidToLong(IMMessage msg) {
        return strToLong(getMessageMyPlatefromUid(msg));
    }


}
