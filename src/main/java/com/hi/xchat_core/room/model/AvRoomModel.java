/*
 * Handles entering and leaving a room. enterRoom turns the NIM chat room enter call into an
 * Observable and marks the AV room joined on success. exitRoom drops local room state before
 * telling the server, and getNormalChatMember rebuilds admin members from the server's manager
 * list. openRoom posts a new room title. Room state lives in the AvRoomDataManager singleton,
 * which these methods read and change.
 */
package com.hi.xchat_core.room.model;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 进出房间：云信聊天室与业务服务器
 */
public class AvRoomModel extends BaseMvpModel {
    /**
     * 云信进入聊天室后返回的聊天室信息异常
     */
    private static final String GET_ROOM_FROM_IMNET_ERROR = "-1101";

    /**
     * Retrofit service used only by openRoom, created per model instance.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * 进入云信聊天室，失败时错误信息为云信错误码
     */
    public Observable<EnterChatRoomResultData> enterRoom(long roomId, int retryCount) {
        // Observable.create defers the call, so each subscription enters the room again.
        // retryCount is handed to the SDK's own retries.
        return Observable.create(emitter -> NIMChatRoomSDK.getChatRoomService()
                .enterChatRoomEx(new EnterChatRoomData(String.valueOf(roomId)), retryCount)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // A success without room info is still treated as an error, using
                        // GET_ROOM_FROM_IMNET_ERROR as the message so callers can tell it apart
                        // from SDK codes.
                        if (result == null || result.getRoomInfo() == null) {
                            emitter.onError(new Throwable(GET_ROOM_FROM_IMNET_ERROR));
                            return;
                        }
                        // The joined state is set before subscribers see the result.
                        IMNetEaseManager.get().joinAvRoom();
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The SDK's numeric code becomes the Throwable message, so callers read it
                        // with getMessage.
                        emitter.onError(new Throwable(String.valueOf(code)));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(exception);
                    }
                }));
    }

    /**
     * 退出当前房间：先释放本地房间数据，再通知服务器
     */
    public void exitRoom(ResultCallback<String> callback) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // When not in a room, the method returns at once and the callback is never called.
        if (roomInfo == null) {
            return;
        }
        // roomInfo is already held in a local, so the quit request below uses the room read above.
        AvRoomDataManager.get().release();
        // Sends the room owner's uid from roomInfo together with the current user's uid.
        ApiManage.quitUserRoom(roomInfo.getUid(), CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), callback);
    }

    /**
     * 获取房间管理员，存入 AvRoomDataManager
     */
    public void getNormalChatMember(String roomId, long currentUid) {
        // The request uses the current room uid from AvRoomDataManager; roomId only labels the
        // members built below.
        ApiManage.getRoomManagerList(AvRoomDataManager.get().getCurrentRoomUId(), new ResultCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> managers) {
                // Each success starts from an empty mRoomManagerList.
                AvRoomDataManager.get().mRoomManagerList.clear();
                for (UserInfo userInfo : managers) {
                    // Each server user becomes an ADMIN chat room member whose account is the uid
                    // as a string.
                    ChatRoomMember member = new ChatRoomMember();
                    member.setRoomId(roomId);
                    member.setAccount(String.valueOf(userInfo.getUid()));
                    member.setNick(userInfo.getNick());
                    member.setAvatar(userInfo.getAvatar());
                    member.setMemberType(MemberType.ADMIN);
                    AvRoomDataManager.get().addAdminMember(member);
                }
            }

            // Failures are ignored and leave the manager list untouched.
            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    /**
     * 开自己的房间
     */
    public Single<ServiceResult<RoomInfo>> openRoom(String title) {
        return api.openRoom(title).compose(new Transformer<>());
    }

    interface Api {
        @FormUrlEncoded
        @POST("room/open")
        Single<ServiceResult<RoomInfo>> openRoom(@Field("title") String title);
    }
}
