/*
 * Foreground service that calls the openBox API every two seconds while it exists, using the
 * static randomBox and boxCount values. It posts each OpenBoxResult on RxBus and stops itself once
 * the remaining key count reaches 0. The static running flag is true between onCreate and
 * onDestroy, so other code can see whether a run is active.
 */
package com.hi.cat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hi.cat.avroom.treasurebox.ApiHolder;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.xchat_core.room.bean.OpenBoxResult;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_core.utils.net.ErrorConsumer;
import com.hi.xchat_core.utils.net.RxHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class OpenBoxService extends Service {

    /**
     * Static state shared with callers, and read again on every request. Changes to randomBox or
     * boxCount made mid-run affect the next two-second tick.
     */
    public static boolean running = false;
    public static boolean randomBox = false;
    public static int boxCount;

    private Disposable timerDisposable;
    private Disposable openDisposable;

    /**
     * Captured once, when the service instance is constructed, so the whole run uses these ids.
     */
    private long userUid = UserUtils.getUserUid();
    private long roomUid = UserUtils.getCurrentRoomUid();


    private int remainKeyNum;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void requestOpenBox(Long aLong) {
        // Each tick overwrites openDisposable, so onDestroy can only dispose the most recent
        // request.
        openDisposable = ApiHolder.getApi().openBox(1, randomBox, userUid, roomUid, boxCount).compose(RxHelper.singleMainResult())
                .doOnError(new ErrorConsumer()).subscribe(new Consumer<OpenBoxResult>() {
            @Override
            public void accept(OpenBoxResult openBoxResult) throws Exception {
                remainKeyNum = openBoxResult.getRemainKeyNum();
                RxBus.getInstance().post(openBoxResult);
                // At zero keys the timer is disposed first, so no further ticks fire before
                // stopSelf leads to onDestroy.
                if (remainKeyNum == 0) {
                    timerDisposable.dispose();
                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        running = true;

        // On API 26 and up, a channel and notification are needed to call startForeground. Channel
        // id "1111" and notification id 10 are the same values RequestService uses.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "1111";
            String CHANNEL_ONE_NAME = "request_service_channel_name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager
                .IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(10, notification);
        }

        // An initial delay of 0 makes the first request go out immediately, then every 2 seconds
        // until the subscription is disposed.
        timerDisposable = Observable.interval(0, 2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                requestOpenBox(aLong);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (openDisposable != null) {
            openDisposable.dispose();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the default Service return value, and the intent is not read.
        return super.onStartCommand(intent, flags, startId);
    }
}
