/*
 * Passes each count-up text to the timer's listener, if one is set. If the text equals "00:00" it
 * cancels the timer and flags completion, as the countdown consumer does.
 */
package com.hi.cat.utils;

class CountUpTickConsumer implements io.reactivex.functions.Consumer<String> {

    final CountdownTimer timer;

    CountUpTickConsumer(CountdownTimer timer) {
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
