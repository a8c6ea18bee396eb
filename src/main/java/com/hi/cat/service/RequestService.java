/*
 * Foreground service that checks the server for a forced update. The static start method launches
 * it. Each onStartCommand posts the foreground notification and makes sure one 10-minute timer is
 * running, with its first tick immediate. Each tick fetches ForceUpdateInfo. When an update is
 * needed, it shows a ForceCloseDialog on the current activity, cancels the timer and stops the
 * service. Confirming the dialog later opens the info's url.
 */
package com.hi.cat.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hi.cat.avroom.treasurebox.ApiHolder;
import com.hi.cat.ui.widget.ForceCloseDialog;
import com.hi.cat.utils.AppContextHolder;
import com.hi.xchat_core.bean.ForceUpdateInfo;
import com.hi.xchat_core.utils.net.ErrorConsumer;
import com.hi.xchat_core.utils.net.RxHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RequestService extends Service implements ForceCloseDialog.ForceCloseListener {

    private Disposable updateDisposable = null;
    private Disposable timerDisposable;
    /**
     * Kept so onConfirmed can still read the url after the dialog is shown and the service has
     * stopped itself.
     */
    private ForceUpdateInfo forceUpdateInfo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On API 26 and up, startForegroundService obliges the service to call startForeground soon,
     * which onStartCommand does through showForegroundNotification. Start failures, such as a
     * background start being refused, are only printed.
     */
    public static void start(Context context) {
        try {
            Intent startIntent = new Intent(context, RequestService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(startIntent);
            } else {
                context.startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, RequestService.class);
        context.stopService(intent);
    }

    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "1111";
            String CHANNEL_ONE_NAME = "request_service_channel_name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(10, notification);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The notification is posted on every start call, before the timer check, as
        // startForegroundService expects for each start.
        showForegroundNotification();

        // Repeated start calls keep the running timer rather than adding a second one.
        // START_STICKY asks the system to recreate the service if it is killed.
        if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            return START_STICKY;
        }
        this.timerDisposable = Observable.interval(0, 10, TimeUnit.MINUTES).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                checkForceUpdate(aLong);
            }
        });
        return START_STICKY;
    }

    private void checkForceUpdate(Long aLong) {

        // A request still in flight makes this tick return at once, so slow responses never
        // overlap.
        if (this.updateDisposable != null && !this.updateDisposable.isDisposed()) {
            return;
        }
        this.updateDisposable = ApiHolder.getApi().getForceUpdateInfo().compose(RxHelper.singleMainResult())
            .doOnError(new ErrorConsumer()).subscribe(new Consumer<ForceUpdateInfo>() {
                @Override
                public void accept(ForceUpdateInfo forceUpdateInfo) throws Exception {

                    // A null result or needUpdate false changes nothing, and the timer goes on
                    // checking.
                    if (forceUpdateInfo != null && forceUpdateInfo.needUpdate) {
                        RequestService.this.forceUpdateInfo = forceUpdateInfo;
                        ForceCloseDialog forceCloseDialog = new ForceCloseDialog(AppContextHolder.getCurrentActivity(),
                            forceUpdateInfo.title, forceUpdateInfo.content, forceUpdateInfo.btnTitle);
                        forceCloseDialog.setCloseListener(RequestService.this);
                        forceCloseDialog.show();
                        // Disposing the timer here, then again in onDestroy, is harmless, because
                        // dispose on an already disposed Disposable does nothing.
                        timerDisposable.dispose();
                        stopSelf();
                    }
                }
            });
    }

    /**
     * Opens the stored url with a VIEW intent from the current activity. If no update was
     * recorded, it does nothing.
     */
    @Override
    public void onConfirmed() {
        if (forceUpdateInfo != null) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(forceUpdateInfo.url);
            intent.setData(content_url);
            Activity activity = AppContextHolder.getCurrentActivity();
            activity.startActivity(intent);
        }
    }

    /**
     * Nothing to clean up here, because the service already stopped itself when the dialog was
     * shown.
     */
    @Override
    public void onDismissed() {

    }
}
