/*
 * Listener for the three outcomes of sharing a room: done, failed or cancelled.
 */
package com.hi.xchat_core.share;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface IShareCoreClient extends ICoreClient {

    void onShareRoom();

    void onShareRoomFail();

    void onShareRoomCancel();
}
