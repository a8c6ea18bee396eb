/*
 * Polls a GiftFrameLayout about every 299 ms, sending message 1002 to its handler while giftCount
 * exceeds shownCount.
 */
package com.hi.cat.ui.gift.widget;

class GiftFrameTicker implements Runnable {
    final GiftFrameLayout frameLayout;

    GiftFrameTicker(GiftFrameLayout giftframelayout) {
        frameLayout = giftframelayout;
    }

    @Override
    public void run() {
        if (frameLayout.giftCount > frameLayout.shownCount) {
            frameLayout.handler.sendEmptyMessage(1002);
        }
        // Reposts itself every time, so polling goes on until the runnable is removed from
        // tickHandler.
        frameLayout.tickHandler.postDelayed(frameLayout.tickRunnable, 299L);
    }
}
