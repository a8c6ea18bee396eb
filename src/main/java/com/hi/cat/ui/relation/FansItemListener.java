/*
 * Handles clicks in the fans list. The follow button shows a waiting dialog and asks the praise
 * core to follow that fan. A row click opens the fan's profile. Both actions use the fragment's
 * context field.
 */
package com.hi.cat.ui.relation;

import com.hi.cat.ui.relation.adapter.FansViewAdapter;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.xchat_core.praise.IPraiseCore;
import com.hi.xchat_core.user.bean.FansInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

class FansItemListener implements FansViewAdapter.OnFansItemClickListener {
    final FansListFragment fragment;
    FansItemListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(FansInfo userInfo) {
        fragment.getDialogManager().showProgressDialog(fragment.context, fragment.getString(R.string.waiting_text));
        CoreEventBus.getCoreInstance(IPraiseCore.class).praise(userInfo.getUid());
    }

    @Override
    public void onItemClick(FansInfo userInfo) {
        UserCenterActivity.start(fragment.context, userInfo.getUid());
    }
}
