/*
 * Orders recent contacts newest first by last-message time: a larger time sorts earlier and equal
 * times compare as 0, using the sign of the long difference rather than casting it to int.
 */
package com.hi.cat.ui.im.recent;

import com.hi.xchat_core.im.chat.RecentContactUserBean;

import java.util.Comparator;

final class RecentContactTimeComparator implements Comparator<RecentContactUserBean> {
    @Override
    public int compare(RecentContactUserBean recent1, RecentContactUserBean recent2) {
        long time = recent1.recentContact.getTime() - recent2.recentContact.getTime();
        if (time == 0) {
            return 0;
        } else {
            return time > 0 ? -1 : 1;
        }
    }
}
