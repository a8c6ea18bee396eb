/*
 * Single-method listener that is called with a received PodGift.
 */
package com.hi.cat.market.callback;

import com.hi.xchat_core.market.bean.PodGift;

public interface PodGiftCallback {
    void onPodGiftReceived(PodGift giftWallItem);
}
