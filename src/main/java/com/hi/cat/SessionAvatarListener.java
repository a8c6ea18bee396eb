/*
 * Handles avatar taps in chat sessions. A tap opens the sender's user center, using the uid parsed
 * from the message, except for the secretary account; long taps do nothing.
 */
package com.hi.cat;

import android.content.Context;

import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.xchat_core.Constants;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天里点头像打开对方主页；小秘书没有主页
 */
class SessionAvatarListener implements SessionEventListener {

    final OriginalMainActivity activity;

    SessionAvatarListener(OriginalMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
        // Because equals is called on the constant, a null sender account does not throw here.
        if (Constants.SERVER_SECRETARY_ID.equals(message.getFromAccount())) {
            return;
        }
        UserCenterActivity.start(context, EvnImUIdParseUtil.getMessageMyPlatefromUidToLong(message));
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage message) {
    }
}
