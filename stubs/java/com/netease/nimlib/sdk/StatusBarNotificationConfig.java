// Stand-in for the NetEase IM SDK (not served at the API the code calls): status-bar notification settings.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
