/*
 * Posted after a contact is removed, it reaches the fragment through the listener and re-sorts and
 * redraws the whole list.
 */
package com.hi.cat.ui.im.recent;

class RecentRefreshTask implements Runnable {
    final RecentContactActionListener listener;

    RecentRefreshTask(RecentContactActionListener listener1) {
        listener = listener1;
    }

    @Override
    public void run() {
        listener.fragment.refreshMessages(true);
    }
}
