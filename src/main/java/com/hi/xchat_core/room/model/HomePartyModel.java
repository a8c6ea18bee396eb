/*
 * Groups three calls for the party room. The mic invite goes out as a chat-room message through
 * IMNetEaseManager, the box switch is read through this model's own HTTP interface, and room info
 * is forwarded to ApiManage with a callback. The box-switch result keeps its ServiceResult wrapper
 * around BoxInfo, so callers read the data from that wrapper.
 */
package com.hi.xchat_core.room.model;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 轰趴房 model：邀请上麦、宝箱开关、房间信息
 */
public class HomePartyModel extends BaseMvpModel {
    /**
     * Created once per model instance from RxNet and reused by every box-switch call.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * 通过云信消息邀请用户上麦
     */
    public Single<ChatRoomMessage> inviteMicroPhone(long micUid, int position) {
        return IMNetEaseManager.get().inviteMicroPhoneBySdk(micUid, position);
    }

    public Single<ServiceResult<BoxInfo>> requestBoxSwitchInfo(long roomUid) {
        return api.requestBoxSwitchInfo(roomUid).compose(new Transformer<>());
    }

    public void requestRoomInfo(long roomUid, ResultCallback<RoomInfo> callback) {
        ApiManage.requestRoomInfo(roomUid, callback);
    }

    interface Api {
        @GET("box/switch")
        Single<ServiceResult<BoxInfo>> requestBoxSwitchInfo(@Query("roomUid") long roomUid);
    }
}
