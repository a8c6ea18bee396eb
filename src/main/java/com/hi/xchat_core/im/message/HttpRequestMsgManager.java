/*
 * Batches message ids, fetches their full JSON from the server in one call, rebuilds each one as a
 * custom chat room message for the current room and hands the batch to IMNetEaseManager. Ids
 * accumulate through addRequestId until startRequest snapshots and clears the queue, so ids added
 * during a request wait for the next call. The attachment factory picks a subclass from the first
 * and second codes before the JSON is applied.
 */
package com.hi.xchat_core.im.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.im.custom.bean.BoxLuckAttachment;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.GiftLuckAttachment;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.GlobalNoticeAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;
import com.hi.xchat_core.im.custom.bean.MicPositionChangeAttachment;
import com.hi.xchat_core.im.custom.bean.NobleAttachment;
import com.hi.xchat_core.im.custom.bean.RefreshHatGiftAttachment;
import com.hi.xchat_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.hi.xchat_core.im.custom.bean.RoomChatMsgAttachment;
import com.hi.xchat_core.im.custom.bean.RoomFollowInAttachment;
import com.hi.xchat_core.im.custom.bean.RoomKickoutAttachment;
import com.hi.xchat_core.im.custom.bean.RoomNoticeAttachment;
import com.hi.xchat_core.im.custom.bean.UnifiedAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 云信只推送消息 id（32/321）时，按 id 从服务器取回消息内容（整条附件 JSON：first、second、data），
 * 再当作当前房间的自定义消息处理
 */
public class HttpRequestMsgManager {
    /**
     * Eagerly created single instance, so the id queue is shared by every caller.
     */
    private static final HttpRequestMsgManager instance = new HttpRequestMsgManager();
    /**
     * Duplicates are kept and sent as given.
     */
    private final List<String> requestIds = new ArrayList<>();

    public static HttpRequestMsgManager getInstance() {
        return instance;
    }

    public void addRequestId(String id) {
        requestIds.add(id);
    }

    public void startRequest() {
        if (requestIds.isEmpty()) {
            return;
        }
        // Copying before clearing lets the queue accept new ids at once and gives the API a list
        // that later calls do not change; the failure callback does nothing, so ids from a failed
        // batch are not retried.
        List<String> ids = new ArrayList<>(requestIds);
        requestIds.clear();
        ApiManage.getImMsg(ids, new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // If the user has left the room before the response arrives, the whole batch is
                // dropped; the room is read when the response arrives, not when the ids were
                // queued.
                if (data == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                String roomId = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
                List<ChatRoomMessage> messages = new ArrayList<>();
                for (String json : data) {
                    // Each string is the full attachment JSON, so first and second choose the
                    // class, and setData then reloads the same object, including its data.
                    JSONObject message = JSON.parseObject(json);
                    CustomAttachment attachment = attachment(message.getIntValue("first"), message.getIntValue("second"));
                    attachment.setData(message);
                    // Every message in the batch is built with the same current room id, converted
                    // to a string.
                    messages.add(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment));
                }
                // The whole batch goes over in one call, in the order the server returned it.
                IMNetEaseManager.get().dealHttpChatMessage(messages);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 按 first/second 取 IMNetEaseManager.dealHttpChatMessage 所读的附件类型，其他的用 CustomAttachment
     */
    private static CustomAttachment attachment(int first, int second) {
        // Example: first 30 with second 302 gives RefreshHatGiftAttachment, while first 30 with
        // any second other than 301 or 302 gives GiftLuckAttachment.
        switch (first) {
            case 27:
                // Nested ternaries: 271 and 272 get their own classes, and every other second code
                // under 27 becomes UnifiedAttachment with third 0.
                return second == 271 ? new GlobalNoticeAttachment(first, second, 0)
                        : second == 272 ? new RoomBoxPrizeAttachment(first, second) : new UnifiedAttachment(first, second, 0);
            case 28:
                return second == 283 ? new RoomChatMsgAttachment(first, second, 0)
                        : second == 284 ? new BoxLuckAttachment(first, second) : new UnifiedAttachment(first, second, 0);
            case 29:
                return new UnifiedAttachment(first, second, 0);
            case 30:
                return second == 301 ? new GiftSendAttachment(first, second)
                        : second == 302 ? new RefreshHatGiftAttachment(first, second, 0) : new GiftLuckAttachment(first, second, 0);
            case 31:
                return new RoomNoticeAttachment(first, second);
            case 34:
                return new MemberInAttachment(first, second);
            case 35:
                return new UpdateUserAttachment(first, second);
            case 38:
                // Under 38, any second other than 384 or 385 becomes MicPositionChangeAttachment.
                return second == 384 ? new RoomKickoutAttachment(first, second)
                        : second == 385 ? new RoomFollowInAttachment(first, second) : new MicPositionChangeAttachment(first, second);
            case 40:
                return new NobleAttachment(first, second);
            default:
                // Unknown first codes keep only the type triple, because the base parseData
                // ignores data.
                return new CustomAttachment(first, second);
        }
    }
}
