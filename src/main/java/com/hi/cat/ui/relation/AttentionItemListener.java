/*
 * Routes clicks on followed-user rows. A row click opens that user's profile. The find-him button
 * shows a progress dialog, stores the user as the activity's targetUid and asks the room core
 * which room that user is in; the activity handles the answer.
 */
package com.hi.cat.ui.relation;

import com.hi.cat.ui.relation.adapter.AttentionListAdapter;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.xchat_core.room.IRoomCore;
import com.hi.xchat_core.user.bean.AttentionInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

class AttentionItemListener implements AttentionListAdapter.OnAttentionItemClickListener {
    final AttentionListActivity activity;
    AttentionItemListener(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AttentionInfo info) {
        UserCenterActivity.start(activity.activity, info.getUid());
    }

    @Override
    public void onFindHimClick(AttentionInfo info) {
        // Only the find-him path checks for a null row; the profile path reads the uid directly.
        if (info != null) {
            activity.getDialogManager().showProgressDialog(activity);
            activity.targetUid = info.getUid();
            CoreEventBus.getCoreInstance(IRoomCore.class).getUserRoom(activity.targetUid);
        }
    }
}
