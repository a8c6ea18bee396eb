/*
 * Counts seconds up or down from a starting value, driven by a one-second RxJava interval. The
 * mapper classes change the shared seconds field and build the text; the tick consumers pass that
 * text to an OnTickListener on the Android main thread. The listener field is read on every tick,
 * so it can be set or replaced while the timer runs. cancel disposes the current subscription, and
 * the consumers also call it when "00:00" arrives.
 */
package com.hi.cat.utils;

import java.util.concurrent.TimeUnit;

/**
 * Ticks once per second on a background scheduler and delivers formatted text on the scheduler
 * from AndroidSchedulers.mainThread().
 */
public class CountdownTimer {


    /**
     * Remaining or elapsed seconds. The mapper classes change it by exactly one on each tick.
     */
    long seconds;
    OnTickListener listener;
    /**
     * Handle to the running interval subscription; cancel uses it to stop ticking.
     */
    private io.reactivex.disposables.Disposable disposable;

    public CountdownTimer(long sec) {
        this.seconds = sec;
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Any earlier handle is overwritten here, so call cancel before starting again while a tick
     * stream is running.
     */
    public void startCountUp() {
        // interval waits one period before its first value, so the first text shown is for the
        // starting value plus one.
        disposable = io.reactivex.Observable.interval(1L, TimeUnit.SECONDS)
                .map(new CountUpMapper(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CountUpTickConsumer(this));
    }

    public void startCountDown() {
        // Example: a timer built with 3 shows 00:02, 00:01 and then 00:00, and the consumer
        // cancels the timer on that last tick.
        disposable = io.reactivex.Observable.interval(1L, TimeUnit.SECONDS)
                .map(new CountDownMapper(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CountDownTickConsumer(this));
    }

    /**
     * Example: 3725 gives hour 1, minute 2, second 5 and returns "01:02:05". 125 returns "02:05"
     * because a zero hour is left out. Zero or negative returns "00:00".
     */
    String formatClock(long ts) {
        if (ts <= 0) {
            return "00:00";
        } else {
            long hour = ts / 3600L;
            long minute = ts % 3600L / 60L;
            long second = ts % 3600L % 60L;
            // Values below 10 get a leading zero; an hour of 100 or more is printed in full.
            String strHour = hour > 9L ? String.valueOf(hour) : "0" + hour;
            String strMinute = minute > 9L ? String.valueOf(minute) : "0" + minute;
            String strSecond = second > 9L ? String.valueOf(second) : "0" + second;
            return hour > 0L ? strHour + ":" + strMinute + ":" + strSecond : strMinute + ":" + strSecond;
        }
    }

    /**
     * Example: 90061 is 1 day, 1 hour, 1 minute and 1 second and returns "1天1小时1分钟", because
     * seconds are dropped once a day is reached. 3661 returns "1小时1分钟1秒". Fields are not
     * zero-padded, and zero or negative returns "00:00".
     */
    final String formatDuration(long ts) {
        if (ts <= 0) {
            return "00:00";
        } else {
            long day = ts / 86400L;
            long hour = ts % 86400L / 3600L;
            long minute = ts % 86400L % 3600L / 60L;
            long second = ts % 86400L % 3600L % 60L;
            return 0L < day ? day + "天" + hour + "小时" + minute + "分钟" :
                    hour + "小时" + minute + "分钟" + second + "秒";
        }
    }

    public void setListener(OnTickListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the main thread with the formatted text and whether the countdown has reached
     * "00:00".
     */
    public interface OnTickListener {
        void onTick(String text, boolean completed);
    }

}
