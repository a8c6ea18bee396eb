/*
 * One-to-one chat screen built on BaseMessageActivity. It supplies the layout, the toolbar and a
 * MessageFragment made from the intent extras tagged as P2P. On create it attaches as an audio
 * observer, registers for custom notifications, sets up the blacklist tip and user-center button,
 * and shows online state; onDestroy undoes both registrations. Every resume redraws the toolbar
 * title from the cached nickname and requests the current user's blacklist, passing the result to
 * UserInfoListObserver. Recording start and stop turn local RTC audio off and on.
 */
package com.hi.cat.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hi.cat.ui.setting.api.BlackListRepository;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.xchat_core.Constants;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.audionotice.AudioObservable;
import com.netease.nim.uikit.audionotice.AudioObserver;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.online.rapworld.R;

import java.util.List;

/**
 * 单聊界面
 */
public class NimP2PMessageActivity extends BaseMessageActivity implements AudioObserver {
    /**
     * True from onResume until onStop; showCommandMessage returns early when it is false.
     */
    private boolean visible = false;
    private TextView blackListTipView;
    private ImageView userCenterView;


    /**
     * Keeps only notifications whose session id equals account and whose type is P2P. account is
     * dereferenced, so the screen needs an account extra.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!account.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_message;
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the activity's extras, so the fragment also sees account, my-plate-from-uid and
        // customization along with "type". start always supplies these extras.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        // This id must exist in activity_p2p_message; the base class replaces the fragment into
        // it.
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }


    @Override
    protected void initToolBar() {
        setToolBar(com.hi.papa.utils.R.id.toolbar, new NimToolBarOptions());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs the layout, toolbar, intent parsing and fragment setup, so
        // account, fromUid and the toolbar are ready for the calls below.
        super.onCreate(savedInstanceState);
        AudioObservable.getInstance().attach(this);
        initBlackListTipView();//黑名单信息View初始化
        initUserCenterView();
        displayOnlineState();
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate, so the singleton and the SDK stop referencing this activity.
        AudioObservable.getInstance().detach(this);
        registerObservers(false);
    }

    /**
     * Shows the tip only if fromUid equals some user's uid as a decimal string. An empty list
     * hides it, and users must be non-null.
     */
    final void updateBlackListTip(List<UserInfo> users) {
        boolean inBlackList = false;
        for (UserInfo info : users) {
            if (fromUid.equals(String.valueOf(info.getUid()))) {
                inBlackList = true;
                break;
            }
        }
        blackListTipView.setVisibility(inBlackList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 101, one toast is shown per denied permission, so two denials give two
        // toasts. The call is always forwarded to super afterwards.
        if (requestCode == 101 && grantResults.length >= 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(NimP2PMessageActivity.this, "请开启应用的麦克风权限，以正常使用语音功能", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and blacklist state are refreshed on every resume.
        requestBuddyInfo();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * 处理当前会话的自定义通知
     *
     * @param command 自定义通知
     */
    protected void showCommandMessage(CustomNotification command) {
        if (!visible) {
            return;
        }
    }

    private void initUserCenterView() {
        if (!isUserCenterEnabled()) {
            return;
        }

        // The secretary account gets no user-center button.
        if (account.equals(String.valueOf(Constants.SERVER_SECRETARY_ID))) {
            return;
        }

        userCenterView = findView(R.id.iv_user_center);
        userCenterView.setOnClickListener(v -> {
            // Long.parseLong throws for a null or non-numeric fromUid; the exception is caught and
            // printed, so the tap then does nothing.
            try {
                UserCenterActivity.start(NimP2PMessageActivity.this, Long.parseLong(fromUid));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //在线状态,
    private void displayOnlineState() {
        // No subtitle is set when online state is disabled.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        setSubTitle(detailContent);
    }

    @Override
    public void startRecord() {
        // Local RTC audio is turned off for the duration of a recording, and stopRecord turns it
        // back on.
        RtcEngineManager.get().setLocalAudio(false);
    }

    @Override
    public void stopRecord() {
        RtcEngineManager.get().setLocalAudio(true);
    }

    /**
     * 黑名单信息View初始化
     */
    private void initBlackListTipView() {
        // The tip lives inside the toolbar, so this depends on initToolBar having run in the base
        // onCreate.
        blackListTipView = getToolBar().findViewById(R.id.tv_add_black_tip);
    }

    private void registerObservers(boolean register) {
        // The same observer instance is passed for both registering and unregistering.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    @Override
    public void refreshTabHallSendMsg(ChatRoomMessage message) {

    }

    /**
     * 显示对方昵称并刷新黑名单状态
     */
    private void requestBuddyInfo() {
        // The nickname comes from the HTTP cache keyed by fromUid. When it is empty, the title
        // falls back to the NIM title name for account.
        String nick = "";
        if (UserInfoCacheManager.getInstance().getHttpCacheUserInfo(fromUid) != null) {
            nick = UserInfoCacheManager.getInstance().getHttpCacheUserInfo(fromUid).getNick();
        }
        TextView titleTV = (TextView) getToolBar().findViewById(R.id.tv_toolbar_title);
        String userName = TextUtils.isEmpty(nick) ? UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P) : nick;
        titleTV.setText(new SpannableStringBuilder(userName));
        titleTV.setVisibility(View.VISIBLE);
        // Clears the default title so only the custom TextView shows the name.
        setTitle("");
        requestBlackList();
    }


    /**
     * The extras written here are read back by BaseMessageActivity.parseIntent and by fragment().
     * CLEAR_TOP with SINGLE_TOP clears activities above an existing instance and reuses it instead
     * of stacking another chat screen.
     */
    public static void start(Context context, String contactId,String fromUid) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("my-plate-from-uid", fromUid);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    //查询当前用户的黑名单，用于显示黑名单提示
    public void requestBlackList() {
        // Loads the blacklist of the logged-in user, not of the peer.
        BlackListRepository.getInstance().getBlackList(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid
                ()).subscribe(new UserInfoListObserver(this));
    }

    /**
     * Subclasses override this to hide the user-center button.
     */
    protected boolean isUserCenterEnabled() {
        return true;
    }

}
