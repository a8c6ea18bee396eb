/*
 * On each interval tick, lowers the timer's shared seconds counter by one and turns the new value
 * into clock text with formatClock.
 */
package com.hi.cat.utils;

class CountDownMapper implements io.reactivex.functions.Function<Long, String> {

    final CountdownTimer timer;

    CountDownMapper(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public String apply(Long aLong) throws Exception {
        timer.seconds -= 1;
        return timer.formatClock(timer.seconds);
    }
}
