/*
 * On each interval tick, raises the timer's shared seconds counter by one and formats the new
 * value with formatDuration.
 */
package com.hi.cat.utils;

class CountUpMapper implements io.reactivex.functions.Function<Long, String> {

    final CountdownTimer timer;

    CountUpMapper(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public String apply(Long aLong) throws Exception {
        timer.seconds += 1L;
        return timer.formatDuration(timer.seconds);
    }
}
