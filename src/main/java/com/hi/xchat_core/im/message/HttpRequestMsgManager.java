package com.hi.xchat_core.im.message;

import com.alibaba.fastjson.JSON;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 云信只推送消息 id（32/321）时，按 id 从服务器取回消息内容，再当作当前房间的自定义消息处理
 */
public class HttpRequestMsgManager {
    private static final HttpRequestMsgManager instance = new HttpRequestMsgManager();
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
        List<String> ids = new ArrayList<>(requestIds);
        requestIds.clear();
        ApiManage.getImMsg(ids, new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (data == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                String roomId = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
                List<ChatRoomMessage> messages = new ArrayList<>();
                for (String json : data) {
                    CustomAttachment attachment = new CustomAttachment(0, 0);
                    attachment.setData(JSON.parseObject(json));
                    messages.add(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment));
                }
                IMNetEaseManager.get().dealHttpChatMessage(messages);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
