/*
 * Listener told of faces received in the room, delivered in batches.
 */
package com.hi.xchat_core.room.face;

import com.hi.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface IFaceCoreClient extends ICoreClient {

    void onReceiveFace(List<FaceReceiveInfo> faceReceiveInfos);
}
