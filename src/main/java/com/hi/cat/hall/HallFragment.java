/*
 * Hosts the public hall chat by initialising a nested chat-room message fragment with the hall
 * room id and the user's level. The nested fragment may not exist yet when the activity is
 * created, so initialisation retries on the fragment's handler until it is found. Incoming message
 * batches wait until their senders' user info has been requested, then go to the message fragment.
 * An app event with a fixed key makes it leave the hall room and close the host activity. The
 * EventBus registration spans from onActivityCreated to onDestroyView.
 */
package com.hi.cat.hall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.HallChatRoomManage;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.audionotice.MsgInitUserInfoListener;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HallFragment extends TFragment implements MsgInitUserInfoListener {

    private ChatRoomMessageFragment messageFragment;


    /**
     * Package-visible so HallInitRunnable can call it again. Each failed lookup schedules one more
     * try 50 ms later, with no limit on the number of tries. If the fragment exists but there is
     * no current room info, nothing is initialised and no retry is scheduled.
     */
    final void initMessageFragment() {
        messageFragment = (ChatRoomMessageFragment) getChildFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
        if (messageFragment != null) {
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                UserInfo cacheLoginUserInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
                // Level stays -1 when there is no cached login user or no level info; otherwise it
                // is the user's experience level sequence.
                int level = -1;
                if (cacheLoginUserInfo != null && cacheLoginUserInfo.getUserLevelVo() != null) {
                    level = cacheLoginUserInfo.getUserLevelVo().experLevelSeq;
                }
                messageFragment.init(String.valueOf(HallChatRoomManage.getInstance().getHallRoomId()), 2, level);
                ChatRoomMsgListPanel messageListPanel = messageFragment.messageListPanel;
                if (messageListPanel != null) {
                    // Registers this fragment so the panel reports loaded message batches through
                    // getMsgSuccess.
                    messageListPanel.addInitUserListener(this);
                }
            }

        } else {
            // 子 fragment 尚未就绪，稍后重试
            getHandler().postDelayed(new HallInitRunnable(this), 50);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitHallRoom(AppEventBusBean bean) {
        // Only events with this key are acted on; other AppEventBusBean posts reach this method
        // and are ignored. The message fragment exits first, then the host activity is finished.
        if ("tag_exit_hall_room_bus_key".equals(bean.getKey())) {
            if (messageFragment != null) {
                messageFragment.exitLogin();
            }
            getActivity().finish();
        }
    }

    @Override
    public void getMsgSuccess(List<ChatRoomMessage> chatRoomMessages) {
        // Collects each sender's platform uid and skips messages where none can be parsed, so
        // their user info can be requested before the messages are shown.
        List<String> ids = new ArrayList<>();
        for (ChatRoomMessage chatRoomMsg : chatRoomMessages) {
            String platefromUid = EvnImUIdParseUtil.getMessageMyPlatefromUid(chatRoomMsg);
            if (!TextUtils.isEmpty(platefromUid)) {
                ids.add(platefromUid);
            }
        }
        if (ids.size() > 0) {
            // Success and failure both add the messages to the list, so a failed user-info request
            // never drops messages. A batch with no parsable uid is added right away.
            UserInfoCacheManager.getInstance().requestUsersInfo(ids).subscribe(userInfoList -> {
                Logger.e("公聊大厅消息用户信息初始化成功");
                messageFragment.addMsgInListByAfterInitUser(chatRoomMessages);
            }, (e) -> {
                Logger.e("公聊大厅消息用户信息初始化失败");
                messageFragment.addMsgInListByAfterInitUser(chatRoomMessages);
            });
        } else {
            messageFragment.addMsgInListByAfterInitUser(chatRoomMessages);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMessageFragment();
        // Pairs with the unregister in onDestroyView. The event handler runs on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the message fragment so that screens it started receive them.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hall, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
