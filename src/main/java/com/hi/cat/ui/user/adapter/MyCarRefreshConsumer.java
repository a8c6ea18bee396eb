/*
 * Runs on the main thread for each tick and redraws the whole list only when some countdown is
 * still active.
 */
package com.hi.cat.ui.user.adapter;

import io.reactivex.functions.Consumer;

class MyCarRefreshConsumer implements Consumer<Integer> {
    final MyCarAdapter owner;

    MyCarRefreshConsumer(MyCarAdapter ad) {
        owner = ad;
    }

    @Override
    public void accept(Integer count) throws Exception {
        if (count > 0) {
            owner.notifyDataSetChanged();
        }
    }
}
