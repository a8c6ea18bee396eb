/*
 * Runs the top bar of a party room screen and hosts the room body as a child fragment. initiate
 * reads the current RoomInfo from AvRoomDataManager, embeds HomePartyRoomFragment and subscribes
 * to the chat-room event stream, whose events show gift and member-in effects, refresh the bar or
 * request charm data. Room edits, online counts and exit requests arrive as EventBus messages
 * filtered by key, and share results arrive as CoreEvent callbacks. A popup lists per-mic charm
 * values from CharmValueManager, and owners or admins also get a clear button that asks for
 * confirmation.
 */
package com.hi.cat.avroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.IntentNavigator;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.avroom.activity.RoomSettingActivity;
import com.hi.cat.avroom.adapter.CharmValueByRoomListAdapter;
import com.hi.cat.avroom.widget.GiftV2View;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.widget.ShareDialog;
import com.hi.cat.ui.widget.dialog.TipsConfirmDialog;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.RegexUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.room.IRoomCoreClient;
import com.hi.xchat_core.room.bean.CharmValueByRoomListBean;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.share.IShareCore;
import com.hi.xchat_core.share.IShareCoreClient;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;
import com.zyyoona7.lib.EasyPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页派对房间
 *
 */
public class HomePartyFragment extends com.hi.cat.avroom.fragment.AbsRoomFragment implements View.OnClickListener, ShareDialog.OnShareListener {

    private TextView titleText;
    /**
     * Child fragment created in initiate; it receives every forwarded activity result and the room
     * tag from room update events.
     */
    com.hi.cat.avroom.fragment.HomePartyRoomFragment partyRoomFragment;
    private TextView noticeText;
    private ImageView moreButton, shareButton, contributesIcon, lockIcon, effectIcon;
    private AppCompatImageView goodNumberIcon;
    /**
     * Copied from AvRoomDataManager.mCurrentRoomInfo in initiate and replaced by
     * updateRoomInfoSuccess; every reader null-checks it because initiate can leave it null.
     */
    RoomInfo roomInfo;
    private TextView roomIdText;
    private TextView onlineNumText;
    /**
     * Inflated lazily from giftViewStub by the first gift or member-in event, then reused;
     * released and nulled in onDestroyView.
     */
    private GiftV2View giftView;
    private ViewStub giftViewStub;
    private RelativeLayout statusBarBottomLayout;
    /**
     * Cached user info of the room's uid, fetched in refreshRoomUi and read by updateRoomInfoViews
     * for the pretty-number icon.
     */
    private UserInfo userInfo;
    FrameLayout charmRankingLayout;
    private ImageView charmRankingArrow;
    /**
     * Charm ranking popup built once in initRankingDialog; charmRecyclerView, clearButton,
     * charmAdapter and clearConfirmDialog all come from it and are null until onFindViews runs.
     */
    private EasyPopup rankingDialog;
    private RecyclerView charmRecyclerView;
    private TextView clearButton;
    private CharmValueByRoomListAdapter charmAdapter;
    private TipsConfirmDialog clearConfirmDialog;
    /**
     * Held so initiate can drop an older subscription before making a new one, and so
     * onDestroyView can dispose it.
     */
    private Disposable chatRoomEventSubscription = null;

    public static HomePartyFragment newInstance() {
        return new com.hi.cat.avroom.fragment.HomePartyFragment();
    }

    /**
     * Fills the ranking list with one row per mic queue entry, with avatar and nickname where a
     * user is seated and "- -" as every charm value. charmAdapter must already exist, so
     * initRankingDialog has to have run.
     */
    final void fillCharmListPlaceholder() {
        List<CharmValueByRoomListBean> dataList = new ArrayList<>();
        // The map is walked by index; keyAt(i) yields the mic position stored on each row, so rows
        // follow the map's own key order.
        int size = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            CharmValueByRoomListBean charmData = new CharmValueByRoomListBean();
            int position = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
            MicUserInfoBean userInfoBean;
            // The assignment inside the condition runs only when roomQueueInfo is non-null, so an
            // empty seat and a seat with no user info both fall to the placeholder branch.
            if (roomQueueInfo != null && (userInfoBean = roomQueueInfo.userInfoBean) != null) {
                charmData.avatarUrl = userInfoBean.avatar;
                charmData.micUserName = userInfoBean.nickName;
                charmData.charmValue = "- -";
            } else {
                charmData.micUserName = "- - - -";
                charmData.charmValue = "- -";
            }
            charmData.micPosition = position;
            dataList.add(charmData);
        }
        charmAdapter.setNewData(dataList);
    }

    /**
     * Same row building as fillCharmListPlaceholder, but each seated user's value comes from the
     * CharmValueManager cache keyed by userId. For example, a cached charisma of 120 shows "120",
     * and a user with no cached response still shows "- -". Nothing is fetched here; the cache is
     * filled by requestCharmInfo results.
     */
    private void refreshCharmList() {
        List<CharmValueByRoomListBean> dataList = new ArrayList<>();
        int size = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            CharmValueByRoomListBean charmData = new CharmValueByRoomListBean();
            int position = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
            if (roomQueueInfo != null) {
                if (roomQueueInfo.userInfoBean != null) {
                    charmData.avatarUrl = roomQueueInfo.userInfoBean.avatar;
                    charmData.micUserName = roomQueueInfo.userInfoBean.nickName;
                    RoomCharmResponse roomCharmResponse = CharmValueManager.getInstance().getCharmValue(roomQueueInfo.userInfoBean.userId);
                    if (roomCharmResponse != null) {
                        charmData.charmValue = roomCharmResponse.charisma + "";
                    } else {
                        charmData.charmValue = "- -";
                    }
                } else {
                    charmData.micUserName = "- - - -";
                    charmData.charmValue = "- -";
                }
            } else {
                charmData.micUserName = "- - - -";
                charmData.charmValue = "- -";
            }
            charmData.micPosition = position;
            dataList.add(charmData);
        }
        charmAdapter.setNewData(dataList);
    }

    /**
     * Called from onFindViews, so the popup and its views exist before onSetListener and
     * refreshRoomUi touch clearButton.
     */
    private void initRankingDialog() {
        rankingDialog = new EasyPopup(getContext());
        rankingDialog.setContentView(R.layout.dialog_room_charm_value_ranking);
        rankingDialog.setFocusAndOutsideEnable(true);
        rankingDialog.createPopup();
        // Pairs with the open arrow set in onClick: any dismissal of the popup puts the closed
        // arrow back.
        rankingDialog.setOnDismissListener(() -> charmRankingArrow.setImageResource(R.drawable.icon_room_charm_value_arrow_close));
        charmRecyclerView = (RecyclerView) rankingDialog.getView(R.id.charmRecyclerView);
        clearButton = (TextView) rankingDialog.getView(R.id.tv_room_charm_value_clear);
        // The clear button lives in the popup, yet its clicks reach this fragment's onClick under
        // tv_room_charm_value_clear.
        clearButton.setOnClickListener(this);
        charmAdapter = new CharmValueByRoomListAdapter(1);
        charmRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        charmRecyclerView.setAdapter(charmAdapter);
        clearConfirmDialog = new TipsConfirmDialog(getActivity(), "提示", getResources().getString(R.string.room_clear_mic_charm_value_dialog_content), "取消", "清除");
        // Confirming the clear dialog is handled by HomePartyConfirmListener, which is given this
        // fragment.
        clearConfirmDialog.setListener(new HomePartyConfirmListener(this));
    }

    /**
     * Pushes the bar below the status bar plus 3dp. For example, at density 3 with a 72px status
     * bar, the top margin becomes 72 + 9 = 81px. The cast assumes statusBarBottomLayout sits
     * inside a RelativeLayout.
     */
    private void adjustStatusBarMargin() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarBottomLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + DpUtils.dp2px(3.0F);
        statusBarBottomLayout.setLayoutParams(layoutParams);
    }

    /**
     * Must run after refreshRoomUi has reloaded userInfo. The pretty-number icon shows only when
     * the owner's info is cached and has a pretty number; otherwise it is hidden.
     */
    private void updateRoomInfoViews() {
        if (roomInfo == null) return;
        if (userInfo != null) {
            goodNumberIcon.setVisibility(userInfo.isHasPrettyPapaNo() ? View.VISIBLE : View.GONE);
        } else {
            goodNumberIcon.setVisibility(View.GONE);
        }
        // For example, papaNo 12345 shows "ID:12345".
        roomIdText.setText("ID:" + roomInfo.papaNo);
        onlineNumText.setText("在线:" + roomInfo.onlineNum);
    }

    @Override
    public void onFindViews() {
        titleText = mView.findViewById(R.id.room_title);
        moreButton = mView.findViewById(R.id.room_more);
        shareButton = mView.findViewById(R.id.room_share);
        noticeText = mView.findViewById(R.id.tv_room_notice);
        roomIdText = mView.findViewById(R.id.room_id);
        onlineNumText = mView.findViewById(R.id.tv_online_num);
        giftViewStub = mView.findViewById(R.id.vs_gift_view);
        lockIcon = mView.findViewById(R.id.iv_room_lock);
        effectIcon = mView.findViewById(R.id.iv_room_effect);
        contributesIcon = mView.findViewById(R.id.iv_contributes);
        goodNumberIcon = mView.findViewById(R.id.iv_good_number);
        statusBarBottomLayout = mView.findViewById(R.id.rl_status_bar_bottom);
        charmRankingLayout = mView.findViewById(R.id.fl_charm_value_ranking);
        charmRankingArrow = mView.findViewById(R.id.iv_charm_value_ranking);
        // Must come before onSetListener and any refreshRoomUi call, since both use views that
        // this call creates.
        initRankingDialog();
    }

    @Override
    public void onSetListener() {
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        noticeText.setOnClickListener(this);
        onlineNumText.setOnClickListener(this);
        contributesIcon.setOnClickListener(this);
        charmRankingLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the child room fragment, with no filtering by
        // requestCode.
        partyRoomFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contributes:
                IntentNavigator.openRoomRank(mContext);
                break;
            case R.id.room_more:
                showMoreMenu();
                break;
            case R.id.room_share:
                showShareDialog();
                break;
            case R.id.tv_online_num:
                IntentNavigator.openUserOnline(mContext);
                break;
            case R.id.tv_room_notice:
                if (roomInfo != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                    confirmDialog.showNoticeDialog(roomInfo.title, roomInfo.homeowner);
                }
                break;
            // The list is rebuilt from the charm cache each time before the popup opens, and the
            // arrow is flipped to open. The dismiss listener flips it back.
            case R.id.fl_charm_value_ranking:
                refreshCharmList();
                charmRankingArrow.setImageResource(R.drawable.icon_room_charm_value_arrow_open);
                rankingDialog.showAtAnchorView(charmRankingLayout, 2, 4);
                break;
            // Reached only from the popup's clear button, which refreshRoomUi shows just to owners
            // and admins.
            case R.id.tv_room_charm_value_clear:
                if (clearConfirmDialog != null) {
                    clearConfirmDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering, releasing the gift view and disposing the chat-room subscription stop
        // events from reaching views that no longer exist.
        EventBus.getDefault().unregister(this);
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
        if (chatRoomEventSubscription != null) {
            chatRoomEventSubscription.dispose();
            chatRoomEventSubscription = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chatroom_game_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads room state on every resume, so edits made while the fragment was in the
        // background, such as in RoomSettingActivity, appear on return.
        refreshRoomUi();
    }

    /**
     * Builds the options list in display order. The settings entry is added first and only for the
     * owner (checked against the current uid) or an admin. The list then ends with minimize, which
     * only finishes the activity, and exit. Nothing is shown if the host's dialog manager is null.
     */
    private void showMoreMenu() {
        List<DialogButton> buttons = new ArrayList<>();
        DialogButton minimizeButton = new DialogButton("最小化", () -> {
            getActivity().finish();
        });
        DialogButton exitRoomButton = new DialogButton("退出房间", () -> {
            // Mic polling is stopped before leaving; againIntoRoomFinish and RoomMenuCallback use
            // the same sequence. The cast assumes the host is an AVRoomActivity.
            MicApiInfoManager.getInstance().stopPollingMic();
            ((AVRoomActivity) getActivity()).leaveRoom();
        });
        DialogButton roomSettingButton = new DialogButton("房间设置", () -> {
            RoomSettingActivity.start(getContext(), roomInfo);
        });
        String uid = String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
        if (AvRoomDataManager.get().isRoomOwner(uid) || AvRoomDataManager.get().isRoomAdmin()) {
            buttons.add(roomSettingButton);
        }
        buttons.add(minimizeButton);
        buttons.add(exitRoomButton);
        ConfirmDialog dialogManager = ((BaseMvpActivity) getActivity()).getDialogManager();
        if (dialogManager != null) {
            dialogManager.showOptionsDialog(buttons, "取消");
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnShareListener(this);
        shareDialog.show();
    }

    /**
     * Dispatched through CoreEventBus when the share core reports a result for IShareCoreClient;
     * the cancel case only dismisses the host's dialog.
     */
    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoom() {
        showToast("分享成功");
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoomCancel() {
        getBaseActivity().dismissDialog();
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoomFail() {
        showToast("分享失败，请重试");
    }

    /**
     * Does nothing while roomInfo is null. Unless haveSelfChange is set, the shared gift-effect
     * flag follows the room's animation setting. The lock icon shows when a room password is set.
     * The effect icon shows when animation effects are off, which is the inverse of the flag.
     * Owners and admins get the clear button and the owner-style more icon. updateRoomInfoViews
     * runs last, so it sees the userInfo loaded just above.
     */
    public void refreshRoomUi() {
        if (roomInfo != null) {
            if (!AvRoomDataManager.get().haveSelfChange) {
                AvRoomDataManager.get().mIsNeedGiftEffect = roomInfo.isHasAnimationEffect();
            }
            IUserCore userCore = CoreEventBus.getCoreInstance(IUserCore.class);
            userInfo = userCore.getCacheUserInfoByUid(roomInfo.getUid());
            titleText.setText(RegexUtils.replaceInvisibleChars(roomInfo.getTitle()));
            lockIcon.setVisibility(TextUtils.isEmpty(roomInfo.getRoomPwd()) ? View.GONE : View.VISIBLE);
            effectIcon.setVisibility(roomInfo.isHasAnimationEffect() ? View.GONE : View.VISIBLE);
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                clearButton.setVisibility(View.VISIBLE);
                moreButton.setImageResource(R.drawable.icon_room_more);
            } else {
                clearButton.setVisibility(View.GONE);
                moreButton.setImageResource(R.drawable.icon_room_more_normal_role);
            }
            updateRoomInfoViews();
        }
    }

    /**
     * EventBus hands every AppEventBusBean to all four subscribers, so each one first drops calls
     * made while detached or finishing and then acts only on its own key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotice(AppEventBusBean message) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;
        if ("tag_open_room_setting_notice_bus_key".equals(message.getKey())) {
            if (roomInfo != null) {
                // Only the stored text changes; it appears the next time the notice dialog is
                // opened from tv_room_notice.
                roomInfo.homeowner = (String) message.getValue();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOnLineNum(AppEventBusBean event) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;
        if ("tag_polling_mic_update_online_num_bus_key".equals(event.getKey())) {
            if (onlineNumText != null) {
                // The event value is appended as it is, e.g. a value of 35 shows "在线 35".
                onlineNumText.setText("在线 " + event.getValue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void againIntoRoomFinish(AppEventBusBean event) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;
        if ("tag_finish_room_bus_key".equals(event.getKey())) {
            MicApiInfoManager.getInstance().stopPollingMic();
            ((AVRoomActivity) getActivity()).leaveRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoomInfoSuccess(AppEventBusBean event) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;
        // Replaces both this fragment's roomInfo and the shared mCurrentRoomInfo, so refreshRoomUi
        // and other readers see the edit. ID and online count are not redrawn here.
        if ("tag_update_room_info_success_bus_key".equals(event.getKey())) {
            RoomInfo roomInfo = (RoomInfo) event.getValue();
            if (roomInfo != null) {
                this.roomInfo = roomInfo;
                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                titleText.setText(RegexUtils.replaceInvisibleChars(roomInfo.getTitle()));
                lockIcon.setVisibility(TextUtils.isEmpty(roomInfo.getRoomPwd()) ? View.GONE : View.VISIBLE);
                effectIcon.setVisibility(roomInfo.isHasAnimationEffect() ? View.GONE : View.VISIBLE);
                // The background is reloaded only when the host really is an AVRoomActivity.
                if (getActivity() instanceof AVRoomActivity) {
                    ((AVRoomActivity) getActivity()).loadBackground(roomInfo.getBackPic());
                }
                if (partyRoomFragment != null) {
                    partyRoomFragment.updateRoomTag(roomInfo.getRoomTag());
                }
            }
        }
    }

    @Override
    public void initiate() {
        // Registered here, not in the base class; see shouldRegisterEventBus.
        EventBus.getDefault().register(this);
        partyRoomFragment = new HomePartyRoomFragment();
        // commitAllowingStateLoss lets the child be added even if the activity state has already
        // been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_content, partyRoomFragment).commitAllowingStateLoss();

        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room, the activity is told to finish, but the method carries on; the
        // later steps check roomInfo for null.
        if (roomInfo == null) {
            getActivity().finish();
        }
        if (!AvRoomDataManager.get().haveSelfChange && roomInfo != null) {
            AvRoomDataManager.get().mIsNeedGiftEffect = roomInfo.isHasAnimationEffect();
        }
        // Runs after the roomInfo check, but only uses the status bar height and views found in
        // onFindViews.
        adjustStatusBarMargin();
        GiftModel.get().updateGiftNotifyList();
        // Disposing first means a repeated initiate never leaves two live subscriptions feeding
        // the same views.
        if (chatRoomEventSubscription != null) {
            chatRoomEventSubscription.dispose();
            chatRoomEventSubscription = null;
        }
        chatRoomEventSubscription = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(event -> {
            if (event == null) return;
            // Event 78 carries a member-in attachment and 76 a gift-send attachment, both drawn on
            // the gift view. Events 10, 11 and 12 redraw the bar when the UI can update. Event
            // 1001 asks the server for charm data again.
            switch (event.getEvent()) {
                case 78:
                    if (isDetached()) return;
                    showMemberInAttachment((MemberInAttachment) event.getCustomAttachment());
                    break;
                case 76:
                    showGiftSendAttachment(event.getGiftSendAttachment());
                    break;
                case 10:
                case 11:
                case 12:
                    if (!canUpdateUi()) return;
                    refreshRoomUi();
                    break;
                case 1001:
                    if (roomInfo != null) {
                        requestCharmInfo(roomInfo.getUid());
                    }
                    break;
                default:
                    break;
            }
        });
        // Initial charm request, so the ranking cache has data before the first chat-room event.
        if (roomInfo != null) {
            requestCharmInfo(roomInfo.getUid());
        }
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onRoomGetTopThree(List<UserInfo> userInfos) {
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onRoomGetTopThreeFail() {
    }

    /**
     * platform comes from ShareDialog and is passed unchanged to the share core with the room uid
     * and title; nothing happens without a room.
     */
    @Override
    public void onShareClick(int platform) {
        if (roomInfo != null) {
            IShareCore shareCore = CoreEventBus.getCoreInstance(IShareCore.class);
            shareCore.shareRoom(getActivity(), platform, roomInfo.getUid(), roomInfo.getTitle());
        }
    }

    /**
     * Inflates the stub only once and then keeps the result, since a ViewStub can be inflated only
     * one time. Null attachments and detached states are ignored.
     */
    private void showGiftSendAttachment(GiftSendAttachment giftSendAttachment) {
        if (giftSendAttachment == null || isDetached()) return;
        if (giftView == null) {
            giftView = (GiftV2View) giftViewStub.inflate();
        }
        giftView.showGift(giftSendAttachment);
    }

    private void showMemberInAttachment(MemberInAttachment memberInAttachment) {
        if (memberInAttachment == null || isDetached()) return;
        if (giftView == null) {
            giftView = (GiftV2View) giftViewStub.inflate();
        }
        giftView.showMemberIn(memberInAttachment);
    }

    /**
     * Sends the room owner's uid and the current user's uid; the reply is handled by
     * CharmValueCallback, which holds this fragment.
     */
    private void requestCharmInfo(long roomUid) {
        ApiManage.requestCharmInfo(roomUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), new CharmValueCallback(this));
    }
}
