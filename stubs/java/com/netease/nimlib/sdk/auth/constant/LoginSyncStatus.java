// Stand-in for the NetEase IM SDK (not served at the API the code calls): states of the data sync after a login.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    BEGIN_SYNC, SYNC_COMPLETED
}
