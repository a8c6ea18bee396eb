/*
 * Listener callback signalling that updating one's own room role failed.
 */
package com.hi.xchat_core.im.room;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface IIMRoomCoreClient extends ICoreClient {

    void onUpdateMyRoomRoleFail();
}
