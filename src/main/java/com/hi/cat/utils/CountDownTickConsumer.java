/*
 * Receives each countdown text on the main thread. When the text is "00:00" it cancels the timer
 * and reports completed=true to the listener, if one is set.
 */
package com.hi.cat.utils;

class CountDownTickConsumer implements io.reactivex.functions.Consumer<String> {

    final CountdownTimer timer;

    CountDownTickConsumer(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void accept(String s) throws Exception {
        boolean completed = false;
        if ("00:00".equals(s)) {
            timer.cancel();
            completed = true;
        }

        if (timer.listener != null) {
            timer.listener.onTick(s, completed);
        }
    }
}
