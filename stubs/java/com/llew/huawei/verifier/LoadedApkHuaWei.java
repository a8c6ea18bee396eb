// Stand-in for the Huawei verifier hook (not served): a plain no-op, as no Huawei whitelist check runs here.
package com.llew.huawei.verifier;

import android.app.Application;

public class LoadedApkHuaWei {
    public static void hookHuaWeiVerifier(Application application) {
    }
}
