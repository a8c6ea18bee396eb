/*
 * Listener for decoration events (purchase, position change, apply, remove and delete), each
 * receiving the affected Decoration; the position event also gets an int position.
 */
package com.hi.cat.market.callback;

import com.hi.xchat_core.market.bean.Decoration;

public interface DecorationCallback {
    void onDecorationPurchased(Decoration decoration);

    void onDecorationPositionChanged(Decoration item, int pos);

    void onDecorationApplied(Decoration decoration);

    void onDecorationRemoved(Decoration decoration);

    void onDecorationDeleted(Decoration decoration);
}
