/*
 * Handles Umeng push messages in the app instead of letting the SDK show them. It reads the JSON
 * "body" extra and parses it into a PushBean. It then posts its own notification with the bean's
 * title and text. Tapping the notification opens MainActivity, carrying skipType and skipUri when
 * the bean has extras.
 */
package com.hi.cat.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.im.umeng.PushBean;
import com.online.rapworld.MainActivity;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {

    private final String channelId = "umeng";
    private final int notificationId = 11;
    private final String channelName = "umeng_channel_name";

    @Override
    public void onMessage(Context context, Intent intent) {

        //收到消息时，不展示通知栏，自定义处理
        String customStr = intent.getStringExtra("body");
        Logger.e("customStr 11111 == " + customStr);

        // A missing or empty body extra is dropped without a notification.
        if (TextUtils.isEmpty(customStr)) {
            return;
        }
        PushBean pushBean = JsonUtils.fromJson(customStr, PushBean.class);
        // Nothing is shown if parsing yields null or the bean lacks its body part.
        if (pushBean != null && pushBean.body != null) {
            Intent intent1 = new Intent(context, MainActivity.class);
            if (pushBean.extra != null) {
                intent1.putExtra("skipType", pushBean.extra.skipType);
                intent1.putExtra("skipUri", pushBean.extra.skipUri);
                // A unique action per message makes each intent distinct for PendingIntent
                // matching. FLAG_CANCEL_CURRENT then cancels no earlier pending intent, and each
                // one keeps its own extras.
                intent1.setAction(Long.toString(System.currentTimeMillis()));
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            builder.setContentTitle(pushBean.body.title).setContentText(pushBean.body.text).setSmallIcon(R.mipmap.cat_logo).setAutoCancel(true).setWhen(System.currentTimeMillis()).setChannelId(channelId).setDefaults(NotificationCompat.DEFAULT_ALL).setContentIntent(pendingIntent);
            // From API 26, notifications must go to an existing channel. Creating a channel again
            // with the same id does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The fixed id 11 means each new push replaces the previous notification instead of
            // stacking.
            notificationManager.notify(notificationId, builder.build());
        }


    }

}
