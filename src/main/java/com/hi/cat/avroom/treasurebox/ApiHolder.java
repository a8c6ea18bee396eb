/*
 * Lazily creates the room Api through RxNet on first call, then reuses that instance.
 */
package com.hi.cat.avroom.treasurebox;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.room.Api;

public class ApiHolder {
    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = RxNet.create(Api.class);
        }
        return api;
    }
}
