/*
 * Handles taps on the recent-contact rows. A tap opens either the secretary screen or a one-to-one
 * chat. A remove click deletes the session through the IM SDK, drops the row from the adapter,
 * then hands a full re-sort and redraw to the fragment as a separate task.
 */
package com.hi.cat.ui.im.recent;

import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.ui.im.avtivity.SecretaryActivity;
import com.hi.cat.ui.im.recent.adapter.RecentContactByNewAdapter;
import com.hi.xchat_core.Constants;
import com.hi.xchat_core.im.chat.RecentContactUserBean;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

class RecentContactActionListener implements RecentContactByNewAdapter.ItemClickListener {
    final RecentContactsFragment fragment;

    RecentContactActionListener(RecentContactsFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onItemClick(RecentContactUserBean recent) {
        // The server secretary contact gets its own screen, with avatar and nick from the cached
        // profile when there is one; otherwise the avatar stays empty and the nick comes from the
        // last sender's nick.
        if (recent.recentContact.getContactId().equals(Constants.SERVER_SECRETARY_ID)) {
            String avatar = "";
            String nick = "";
            if (recent.userInfo != null) {
                avatar = recent.userInfo.getAvatar();
                nick = recent.userInfo.getNick();
            } else {
                nick = recent.recentContact.getFromNick();
            }

            SecretaryActivity.start(fragment.getActivity(),
                    recent.recentContact.getContactId(), avatar, nick);
        } else {
            NimP2PMessageActivity.start(fragment.getActivity(),
                    recent.recentContact.getContactId(), EvnImUIdParseUtil.getRecentMyPlatefromUid(recent.recentContact));
        }
    }

    @Override
    public void onRemoveClick(RecentContactUserBean recent, int position) {
        // The SDK recent-contact record is deleted and the chat history for that contact and
        // session type is cleared before the row is dropped locally.
        NIMClient.getService(MsgService.class).deleteRecentContact(recent.recentContact);
        NIMClient.getService(MsgService.class).clearChattingHistory(recent.recentContact.getContactId(), recent.recentContact.getSessionType());
        fragment.adapter.remove(position);
        // The refresh is handed to postRunnable instead of run here, so sorting and
        // notifyDataSetChanged happen as their own step after the adapter's row removal.
        fragment.postRunnable(new RecentRefreshTask(this));
    }
}
