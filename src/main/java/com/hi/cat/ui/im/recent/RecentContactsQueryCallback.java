/*
 * Handles the full recent-contacts query. It stops the pull-to-refresh spinner and, on code 200
 * with a list, requests profiles for all contacts. It then rebuilds the fragment's recentBeans in
 * query order and calls refreshMessages to sort and redraw. Any other code, or a null list, leaves
 * the current rows unchanged.
 */
package com.hi.cat.ui.im.recent;

import com.hi.xchat_core.im.chat.RecentContactUserBean;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class RecentContactsQueryCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final RecentContactsFragment fragment;

    RecentContactsQueryCallback(RecentContactsFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        // The spinner stops on every result, including failures.
        fragment.refreshLayout.setRefreshing(false);
        if (code == 200 && recents != null) {
            // loaded is set before profiles return, so an empty successful result shows the empty
            // view once refreshMessages runs.
            fragment.loaded = true;
            List<String> ids = new ArrayList<>();
            for (RecentContact value : recents) {
                ids.add(EvnImUIdParseUtil.getRecentMyPlatefromUid(value));
            }
            UserInfoCacheManager.getInstance().requestUsersInfo(ids).subscribe(users -> {
                if (fragment.isAdded()) {
                    // recentBeans is cleared and refilled in place rather than reassigned.
                    fragment.recentBeans.clear();
                    for (RecentContact recent : recents) {
                        UserInfo userInfo = UserInfoCacheManager.getInstance().getHttpCacheUserInfo(
                                EvnImUIdParseUtil.getRecentMyPlatefromUid(recent));
                        RecentContactUserBean recentItem = new RecentContactUserBean();
                        recentItem.recentContact = recent;
                        recentItem.userInfo = userInfo;
                        fragment.recentBeans.add(recentItem);
                    }
                    fragment.refreshMessages(true);
                }

            }, error -> {
                // When the profile request fails, the rows are still rebuilt with userInfo left
                // null, which lets refreshUserInfo detect them and fetch again.
                if (fragment.isAdded()) {
                    fragment.recentBeans.clear();
                    for (RecentContact recent : recents) {
                        RecentContactUserBean recentItem = new RecentContactUserBean();
                        recentItem.recentContact = recent;
                        fragment.recentBeans.add(recentItem);
                    }
                    fragment.refreshMessages(true);
                }
            });

        }
    }
}
