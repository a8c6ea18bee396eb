/*
 * Keeps one shared observer of the IM login sync status and exposes its latest reading as a flag.
 */
package com.hi.xchat_core;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * Tracks the IM data sync that follows a login; isSyncingData is true while it runs.
 */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public volatile boolean isSyncingData;

    /**
     * True only for BEGIN_SYNC, and false for every other status. volatile makes each write
     * visible to readers on other threads.
     */
    private final Observer<LoginSyncStatus> loginSyncStatusObserver = status -> isSyncingData = status == LoginSyncStatus.BEGIN_SYNC;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    public void registerLoginSyncDataStatus(boolean register) {
        // The same observer instance goes to both register and unregister, so the SDK can match
        // it. Unregistering leaves the flag at its last value.
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }
}
