/*
 * Deferred retry task that calls HallFragment.initMessageFragment again when the handler runs it.
 */
package com.hi.cat.hall;

class HallInitRunnable implements Runnable {
    final HallFragment fragment;

    HallInitRunnable(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initMessageFragment();
    }
}
