/*
 * Runs the hall chat room screen. The message list lives in a ChatRoomMessageFragment child
 * declared in the layout, and this fragment feeds it. When the activity is created it registers
 * with AudioObservable and EventBus, binds its views and schedules hall chat setup. The enter-hall
 * event schedules setup again, and the exit event calls exitLogin on the child. Incoming message
 * batches reach getMsgSuccess, which looks up the senders' user info before handing the batch to
 * the child.
 */
package com.hi.cat.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.manager.HallChatRoomManage;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.netease.nim.uikit.audionotice.AudioObservable;
import com.netease.nim.uikit.audionotice.AudioObserver;
import com.netease.nim.uikit.audionotice.MsgInitUserInfoListener;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class HomeHallFragment extends TFragment implements View.OnClickListener, AudioObserver,MsgInitUserInfoListener {
    private ImageView ruleImageView;
    private View maskView;

    ChatRoomMessageFragment chatRoomFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_hall, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDestroyView undoes this registration, so each created view registers only once;
        // EventBus throws if the same subscriber is registered twice.
        AudioObservable.getInstance().attach(this);
        EventBus.getDefault().register(this);
        // initViews runs first so that chatRoomFragment and maskView are set before hall setup is
        // scheduled and before onResume uses the mask.
        initViews();
        initHallChat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        AudioObservable.getInstance().detach(this);
    }

    /**
     * Both subscribers take AppEventBusBean, so EventBus hands every such event to each of them;
     * the key string decides which one acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterHallRoomSuccess(AppEventBusBean event) {
        if ("tag_enter_hall_room_success_bus_key".equals(event.getKey())) {
            initHallChat();
        }
    }


    /**
     * 退出大厅聊天室
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitHallRoom(AppEventBusBean event) {
        if ("tag_exit_hall_room_bus_key".equals(event.getKey())) {
            // chatRoomFragment is null until initViews has run, or when the layout has no fragment
            // with that id; in that case the exit request does nothing.
            if (chatRoomFragment!=null){
                chatRoomFragment.exitLogin();
            }
        }
    }


    private void initHallChat() {
        // Setup is scheduled only when the hall room has already been entered; otherwise it waits
        // for the enter-success event above.
        if (HallChatRoomManage.getInstance().isEnterHallRoom()) {
            Logger.d((Object) "'home tab初始化 init");
            // Posting through the handler with a 50 ms delay runs the task after this call
            // returns, not inline.
            getHandler().postDelayed(new HallChatInitTask(this), 50);
        }
    }






    private void initViews() {
        maskView = findView(R.id.view_mask);
        ruleImageView = findView(R.id.iv_rule);
        ruleImageView.setOnClickListener(this);
        chatRoomFragment = (ChatRoomMessageFragment) this.getChildFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
    }


    @Override
    public void getMsgSuccess(List<ChatRoomMessage> list) {
        //查询用户信息
        List<String> userIds=new ArrayList<>();
        // Messages with an empty sender id are left out of the lookup but are still shown; an
        // empty batch goes straight to the child.
        for (ChatRoomMessage chatRoomMessage:list){
            String account=EvnImUIdParseUtil.getMessageMyPlatefromUid(chatRoomMessage);
            if (!TextUtils.isEmpty(account)){
                userIds.add(account);
            }
        }
        if (userIds.size()>0){
            // The success and failure callbacks both add the same list, so the lookup only delays
            // display and never drops messages.
            UserInfoCacheManager.getInstance().requestUsersInfo(userIds).subscribe(userInfos -> {
                Logger.e("公聊大厅消息用户信息初始化成功");
                chatRoomFragment.addMsgInListByAfterInitUser(list);
            }, throwable -> {
                Logger.e("公聊大厅消息用户信息初始化失败");
                chatRoomFragment.addMsgInListByAfterInitUser(list);
            });
        }else {
            chatRoomFragment.addMsgInListByAfterInitUser(list);
        }
    }

    @Override
    public void refreshTabHallSendMsg(ChatRoomMessage msg) {
        // Guards against a detached fragment, a finishing activity, or a child whose message panel
        // is not built yet; in those cases the sent message is dropped.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing() && chatRoomFragment != null && chatRoomFragment.messageListPanel != null) {
            chatRoomFragment.messageListPanel.onMsgSend(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the chat child without checking the request code.
        if (chatRoomFragment != null) {
            chatRoomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rule:
                new ConfirmDialog(getActivity())
                        .showNotice(HallChatRoomManage.getInstance().getHallNoticeTitle(), HallChatRoomManage.getInstance().getHallNoticeContent(), true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在青少年模式下显示蒙层不能点区域
        if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }


    @Override
    public void startRecord() {
        //录音之前暂停声网音频
        RtcEngineManager.get().setLocalAudio(false);
    }

    @Override
    public void stopRecord() {
        // Turns local audio back on once recording ends, undoing startRecord.
        RtcEngineManager.get().setLocalAudio(true);
    }
}
