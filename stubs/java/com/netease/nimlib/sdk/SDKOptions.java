// Stand-in for the NetEase IM SDK (not served at the API the code calls): start-up options (kept, not used in-process).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public String appKey;
    public boolean asyncInitSDK;
    public boolean preloadAttach;
    public int thumbnailSize;
    public String sdkStorageRootPath;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
}
