// Stand-in for the NetEase IM UI kit (not served): caches of users and friends; the in-process IM service answers those queries itself, so there is nothing to build.
package com.netease.nim.uikit.impl.cache;

public class DataCacheManager {
    /**
     * This stub does nothing, unlike the kit, which builds its caches in the background.
     */
    public static void buildDataCacheAsync() {
    }
}
