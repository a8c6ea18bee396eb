/*
 * Base fragment for a live voice-room screen, shared by concrete room fragments. It ties the
 * room's views to the room presenter and to the chat-room event stream. findViews collects the
 * shared widgets, and initData reads the current user and the current room. initiate relies on
 * both: it registers for EventBus, subscribes to room events, and starts mic and box-switch
 * polling. Each room event goes through handleRoomEvent to a private helper and then to the
 * subclass hook onRoomEventDispatched, while presenter callbacks update the views. The room is
 * held both in the roomInfo field and in AvRoomDataManager.mCurrentRoomInfo, and the two update
 * paths set both together.
 */
package com.hi.cat.avroom.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hi.cat.IntentNavigator;
import com.hi.cat.avroom.activity.BaseRoomActivity;
import com.hi.cat.avroom.activity.PkRoomActivity;
import com.hi.cat.avroom.activity.RoomInviteActivity;
import com.hi.cat.avroom.activity.RoomSettingActivity;
import com.hi.cat.avroom.widget.BottomView;
import com.hi.cat.avroom.widget.FunctionLayout;
import com.hi.cat.avroom.widget.GiftV2View;
import com.hi.cat.avroom.widget.MessageView;
import com.hi.cat.avroom.widget.RoomRankIconView;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.common.widget.HomeActivitiesView;
import com.hi.cat.common.widget.dialog.CommonPopupDialog2;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.menu.BottomBarController;
import com.hi.cat.menu.RoomMenuBuilder;
import com.hi.cat.menu.RoomMoreMenu;
import com.hi.cat.ui.im.recent.RecentContactsFragment;
import com.hi.cat.ui.widget.BaseGiftDialog;
import com.hi.cat.ui.widget.RoomGiftListener;
import com.hi.cat.ui.widget.MicroPersonalInfoDialog;
import com.hi.cat.ui.widget.ShareDialog;
import com.hi.cat.ui.widget.mic.RoomMicController;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.SvgaUtils;
import com.hi.views.svga.BaseSvga;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.follow.FollowModel;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.gift.LuckAnimBean;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.LuckGiftAnimHelper;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.BaseFragmentRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomFragmentView;
import com.hi.xchat_core.share.IShareCore;
import com.hi.xchat_core.share.IShareCoreClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.ActivityUtils;
import com.hi.xchat_framework.util.util.StringUtil2;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * V and P bind the presenter to this view type. Subclasses supply the mic controller, the gift
 * dialog and the room-info and online-count hooks, and the header buttons route through onClick.
 */
public abstract class BaseRoomFragment<V extends IBaseRoomFragmentView, P extends BaseFragmentRoomPresenter<V>> extends BaseMvpFragment<V, P> implements IBaseRoomFragmentView, View.OnClickListener {
    /**
     * Set from the auth core in initData. It is compared with mic-slot accounts to tell the user's
     * own slot apart from others.
     */
    protected long currentUserId;
    /**
     * Copied from AvRoomDataManager in initData and replaced whenever new room info arrives. If it
     * is still null when initiate runs, the host activity is finished.
     */
    protected RoomInfo roomInfo;
    private MessageView messageView;
    private BottomView bottomView;

    /**
     * Public so other room code can reach it. It receives box info when either box switch is on.
     */
    public FunctionLayout functionLayout;
    /**
     * Stays null until the first gift or member-in event inflates giftViewStub. A ViewStub can be
     * inflated only once, so the inflated view is cached here.
     */
    private GiftV2View giftView;
    private ViewStub giftViewStub;
    /**
     * Holds the slot popup built in showOwnerClickDialog. refreshRoomInfo dismisses and clears it
     * because its items were built from the earlier mic state.
     */
    private CommonPopupDialog2 micMenuDialog;
    private BottomBarController bottomBarController;
    /**
     * Created in initiate and shown from the more button in onClick.
     */
    RoomMoreMenu roomMoreMenu;
    private HomeActivitiesView activitiesView;
    private RoomRankIconView rankIconView;
    private ImageView followView;
    private LinearLayout noticeLayout;
    /**
     * Kept so that showMicAvatarClickDialog can refuse to open a second info dialog while one is
     * showing.
     */
    private MicroPersonalInfoDialog microInfoDialog;
    /**
     * Overlay for the luck-gift animation. showLuckSvga starts it only when the overlay is GONE.
     */
    BaseSvga luckSvga;

    /**
     * Copied from roomInfo in initiate and 0 before that. Follow, charm-value, box-switch and
     * mic-polling requests all use it.
     */
    public long roomUid = 0L;

    /**
     * Teardown used by onDestroyView and by the kick-out branch of handleRoomEvent. Every step is
     * null-checked because the views or controllers may never have been created. resumeAudio pairs
     * with the pauseAudio call in onResume.
     */
    private void releaseViews() {
        if (messageView != null) {
            messageView.reset();
        }

        if (getMicController() != null) {
            getMicController().release();
        }

        if (giftView != null) {
            giftView.release();
        }

        if (bottomBarController != null) {
            bottomBarController.resumeAudio();
        }
    }

    /**
     * While the gift dialog is open, the luck animation plays inside the dialog; otherwise it
     * plays on the room overlay. onGiftDialogDismiss clears giftDialog, so the overlay takes over
     * after the dialog closes.
     */
    private void handleLuckGiftClick() {
        if (giftDialog != null && giftDialog.showing) {
            giftDialog.showLuckAnim();
        } else {
            showLuckSvga();
        }
    }

    /**
     * Shows the bottom buttons only when the current user holds a mic slot, and hides them
     * otherwise. It returns without changes while roomInfo is null.
     */
    private void refreshMicButtons() {

        boolean isOnMic = AvRoomDataManager.get().isOnMic(currentUserId);
        if (roomInfo == null) return;

        if (isOnMic) {
            bottomView.showButtons();


        } else {
            bottomView.hideButtons();
        }

        // The flag is inverted: isRemoteMute true gives a closed speaker button.
        bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
    }

    /**
     * The room is read from AvRoomDataManager at click time rather than from the field, so the
     * share uses the latest room. The result arrives through the onShareRoom callbacks below.
     */
    final void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnShareItemClickListener(shareType -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                CoreEventBus.getCoreInstance(IShareCore.class).shareRoom(getActivity(), shareType, roomInfo.getUid(), roomInfo.getTitle());
            }
        });
        shareDialog.show();
    }

    /**
     * There are three outcomes. With no current room, or in the audience role, the button is
     * disabled and closed. Otherwise it is enabled, and it is open exactly when the local mic is
     * not muted.
     */
    private void updateMicButtonState() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (RtcEngineManager.get().isAudienceRole) {
                bottomView.setMicBtnEnable(false);
                bottomView.setMicBtnOpen(false);
            } else {
                if (RtcEngineManager.get().isMute) {
                    bottomView.setMicBtnEnable(true);
                    bottomView.setMicBtnOpen(false);
                } else {
                    bottomView.setMicBtnEnable(true);
                    bottomView.setMicBtnOpen(true);
                }
            }
        } else {
            bottomView.setMicBtnEnable(false);
            bottomView.setMicBtnOpen(false);
        }
    }

    /**
     * Mirrors the speaker state only once room info exists; before that the button is left
     * unchanged.
     */
    private void updateRemoteMuteState() {
        if (roomInfo != null) {
            bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
        }
    }

    /**
     * Clears mIsNeedOpenMic before asking the presenter to seat the current user at micPos,
     * passing the uid as a string and true. The tip dialog appears only while the activity is
     * still valid.
     */
    private void upMicAndNotify(int micPos) {
        AvRoomDataManager.get().mIsNeedOpenMic = false;
        getMvpPresenter().upMicroPhone(micPos, String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()), true);
        if (ActivityUtils.isValid(getActivity())) {
            ((BaseMvpActivity) getActivity()).getDialogManager().showTipDialog(getString(R.string.tip_tips),
                    getString(R.string.embrace_on_mic), true, (ConfirmDialog.OnDialogClickListener) null);
        }
    }

    /**
     * The controller index is offset by one from the event position: an event for position 0
     * refreshes controller mic 1.
     */
    private void refreshMicSlot(int micPosition) {
        refreshMicButtons();
        updateMicButtonState();
        getMicController().refreshMic(micPosition + 1);
    }

    /**
     * Null-checked variant used by event code that may run before a controller exists.
     */
    public void refreshMicStatusSafely() {
        if (getMicController() != null) {
            getMicController().refreshMicStatus();
        }
    }

    /**
     * Repeated triggers while the overlay is visible do not restart it. If the helper has no luck
     * bean, the overlay becomes visible but nothing is played.
     */
    public void showLuckSvga() {
        if (luckSvga.getVisibility() == View.GONE) {
            luckSvga.setVisibility(View.VISIBLE);
            LuckAnimBean luckBean = LuckGiftAnimHelper.Companion.getInstance().getLuckBean();
            if (luckBean != null) {
                SvgaUtils.playLuckGift(luckSvga, luckBean.getGold(), luckBean.getClickNum());
            }
        }
    }

    /**
     * Order matters here. The mic buttons are refreshed first, and onRoomInfoUpdated and the mic
     * status follow only when room info exists. The gift-effect flag is mirrored into the global
     * manager so other code reads the current room's setting.
     */
    public void refreshRoomInfo() {
        refreshMicButtons();
        if (roomInfo != null) {
            onRoomInfoUpdated(roomInfo);

            getMicController().refreshMicStatus();

            AvRoomDataManager.get().mIsNeedGiftEffect = roomInfo.isHasAnimationEffect();
        }
        if (micMenuDialog != null) {
            micMenuDialog.dismiss();
            micMenuDialog = null;
        }
    }

    /**
     * 收到结束房间消息时停止麦位轮询并离开房间
     *
     * @param event AppEventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void againIntoRoomFinish(AppEventBusBean event) {
        // The guard drops finish events that arrive after the fragment has detached or the
        // activity is closing. Polling stops before leaveRoom so no further mic updates arrive.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            if ("tag_finish_room_bus_key".equals(event.getKey())) {
                MicApiInfoManager.getInstance().stopPollingMic();
                ((BaseRoomActivity) getActivity()).leaveRoom();
            }
        }
    }

    @Override
    public void followSuccess() {
        getBaseActivity().dismissWaitingDialog();
        followView.setVisibility(View.GONE);
    }

    /**
     * Builds every possible avatar menu item and returns them keyed by their flags value, leaving
     * the choice of which to show to the caller. The same menuItemMap instance is cleared and
     * refilled on each call, so an earlier result changes too. It returns null when bean or
     * roomInfo is null.
     */
    @Override
    public SparseArray<DialogButton> getAvatarButtonItemList(int micPosition, MicUserInfoBean
            bean, RoomInfo roomInfo) {
        if (bean == null || roomInfo == null) {
            return null;
        }

        // Clearing first keeps items from a previous avatar out of this menu.
        menuItemMap.clear();

        DialogButton sendGiftItem = RoomMenuBuilder.sendGiftItem(() -> showGiftDialog(bean));

        DialogButton forbidMicItem = RoomMenuBuilder.forbidMicItem(micPosition, () -> getMvpPresenter().closeMicroPhone(micPosition));

        DialogButton embraceItem = RoomMenuBuilder.embraceDownMicItem(bean.userId, bean.nickName);

        DialogButton downItem = RoomMenuBuilder.downMicItem(bean.userId);

        DialogButton unforbidMicItem = RoomMenuBuilder.unforbidMicItem(micPosition, () -> getMvpPresenter().openMicroPhone(micPosition));

        DialogButton setManagerItem = RoomMenuBuilder.setManagerItem(roomInfo.getUid(), bean.userId);

        DialogButton deleteManagerItem = RoomMenuBuilder.removeManagerItem(roomInfo.getUid(), bean.userId);

        DialogButton blackItem = RoomMenuBuilder.blacklistItem(getContext(), bean.userId, String.valueOf(roomInfo.getRoomId()), bean.nickName);

        DialogButton decorationPage = RoomMenuBuilder.decorationItem(getContext(), StringUtil2.convertUid(bean.userId));

        DialogButton homeItem = RoomMenuBuilder.homePageItem(getContext(), bean.userId);

        DialogButton followItem = RoomMenuBuilder.followItem(bean.userId);

        // The flags value doubles as the map key, so each item needs a distinct number; a repeated
        // key would overwrite an earlier item.
        sendGiftItem.flags = 1;
        menuItemMap.put(sendGiftItem.flags, sendGiftItem);

        forbidMicItem.flags = 10;
        menuItemMap.put(forbidMicItem.flags, forbidMicItem);

        embraceItem.flags = 2;
        menuItemMap.put(embraceItem.flags, embraceItem);

        downItem.flags = 5;
        menuItemMap.put(downItem.flags, downItem);

        unforbidMicItem.flags = 6;
        menuItemMap.put(unforbidMicItem.flags, unforbidMicItem);

        setManagerItem.flags = 7;
        menuItemMap.put(setManagerItem.flags, setManagerItem);

        deleteManagerItem.flags = 11;
        menuItemMap.put(deleteManagerItem.flags, deleteManagerItem);

        blackItem.flags = 8;
        menuItemMap.put(blackItem.flags, blackItem);

        decorationPage.flags = 15;
        menuItemMap.put(decorationPage.flags, decorationPage);

        homeItem.flags = 16;
        menuItemMap.put(homeItem.flags, homeItem);

        followItem.flags = 17;
        menuItemMap.put(followItem.flags, followItem);

        return menuItemMap;
    }

    /**
     * An empty or null list hides the banner strip. A non-empty list only replaces the banners and
     * leaves the visibility as it is.
     */
    @Override
    public void getBannerActivities(List<BannerInfo> list) {
        if (activitiesView != null) {
            if (list == null || list.isEmpty()) {
                activitiesView.setVisibility(View.GONE);
                return;
            }
            activitiesView.setBanners(list);
        }
    }

    /**
     * Opens the gift panel with a null receiver, which is passed unchanged to createGiftDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void h5ShowRoomGift(AppEventBusBean event) {
        if ("tag_room_ranking_jump_into_gift_bus_key".equals(event.getKey())) {
            showGiftDialog(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgNoReadPoint(AppEventBusBean event) {
        if ("tag_no_read_msg_red_point_bus_key".equals(event.getKey())) {
            // The event value must be a Boolean; any other type makes the cast throw.
            boolean isNoReadMsg = (Boolean) event.getValue();
            if (bottomView != null) {
                bottomView.setRedPoint(isNoReadMsg);
            }
        }
    }

    /**
     * Only request code 200 with result code 100 is handled. The account extra must be non-empty
     * and numeric, since Long.parseLong throws otherwise. Integer.MIN_VALUE serves as the marker
     * for a missing position, so an invite is sent only when both extras are present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == 100) {
                if (data != null && data.getExtras() != null) {
                    String uidStr = data.getExtras().getString("account");
                    if (TextUtils.isEmpty(uidStr)) {
                        return;
                    }
                    int index = data.getExtras().getInt("position", Integer.MIN_VALUE);
                    if (index == Integer.MIN_VALUE) {
                        return;
                    }
                    getMvpPresenter().inviteMicroPhone(Long.parseLong(uidStr), index);
                }
            }
        }
    }

    /**
     * The fast-click guard covers the settings, more, notice and online-count buttons, while
     * follow is not guarded. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_room_setting:
                if (AppContextHolder.isNotFastClick()) {
                    RoomSettingActivity.start(getContext(), roomInfo);
                }
                break;
            case R.id.iv_room_more:
                if (AppContextHolder.isNotFastClick()) {
                    roomMoreMenu.showAt(getViewById(R.id.iv_room_more));
                }
                break;
            case R.id.iv_follow:
                // The waiting dialog is dismissed again by followSuccess.
                getBaseActivity().showWaitingDialog();
                getMvpPresenter().followRoomOwner(roomUid);
                break;
            case R.id.ll_notice:
                if (AppContextHolder.isNotFastClick() && roomInfo != null) {
                    // homeowner holds the notice text that updateNotice keeps current, so the
                    // dialog shows the latest notice.
                    ConfirmDialog c = new ConfirmDialog(context);
                    c.showNotice(roomInfo.title, roomInfo.homeowner);
                }
                break;
            case R.id.tv_online_num:
                if (AppContextHolder.isNotFastClick()) {
                    IntentNavigator.openUserOnline(context);
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus before releasing views so no subscriber runs against released
     * widgets.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        releaseViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Background audio is paused while the room is in front; releaseViews resumes it.
        if (bottomBarController != null) bottomBarController.pauseAudio();
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoom() {
        showToast("分享成功");
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoomCancel() {
        // A cancelled share closes whatever dialog the dialog manager is showing, with no toast.
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IShareCoreClient.class)
    public void onShareRoomFail() {
        showToast("分享失败，请重试");
    }

    /**
     * Must return a non-null controller once initiate runs, because several callers use it without
     * a null check.
     */
    public abstract RoomMicController getMicController();

    @Override
    public void refreshMicPosition() {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            // Skipped when detached or finishing, since presenter callbacks can arrive late.
            getMicController().refreshMicStatus();
        }
    }

    /**
     * Called after every event handleRoomEvent processes, including event codes it does not match.
     */
    public abstract void onRoomEventDispatched(RoomEvent event);

    public abstract void onOnlineNumChanged(int num);

    public abstract void onRoomInfoUpdated(RoomInfo roomInfo);

    /**
     * Turns the game state on when either the gold or the diamond switch is set, and binds the box
     * info to functionLayout. A null bean or both switches off turns it off. The lifecycle check
     * comes first because this runs on every polling tick.
     */
    @Override
    public void requestBoxSwitchInfoSuccess(BoxInfo boxBean) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;

        if (boxBean != null) {
            if (boxBean.isGoldSwitch() || boxBean.isDiamondSwitch()) {
                functionLayout.bindBoxInfo(boxBean);
                bottomView.setGameState(true);
                return;
            }
        }
        bottomView.setGameState(false);
    }

    @Override
    public void requestCharmValueSuccess() {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            getMicController().refreshAllMics();
        }
    }

    @Override
    public void requestFollowState(boolean isFollow) {
        // Shows the follow button only for rooms the user does not yet follow. initiate requests
        // this only when the room is not the user's own.
        getBaseActivity().dismissWaitingDialog();
        if (!isFollow) {
            followView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestRankTopThree(ArrayList<UserInfo> list) {
        // The list is passed through as received, with no limit applied here.
        if (rankIconView != null) {
            rankIconView.setTopUsers(list);
        }
    }

    @Override
    public void requestRoomInfoSuccess(RoomInfo roomInfo) {
        // Keeps the field and the global current room in step before refreshRoomInfo reads them; a
        // null result is ignored.
        if (roomInfo != null) {
            AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
            this.roomInfo = roomInfo;
            refreshRoomInfo();
        }
    }

    @Override
    public void showErrorInfo(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void showMicAvatarClickDialog(List<DialogButton> menuItemList, String account, int
            micPosition) {
        // Ignores fast repeat taps, empty menus and taps while an info dialog is already showing.
        if (!AppContextHolder.isNotFastClick()) {
            return;
        }
        if (ListUtils.isEmpty(menuItemList)) return;

        if (microInfoDialog != null && microInfoDialog.isShowing()) {
            return;
        }

        // Accounts are compared as strings. For the user's own slot the dialog opens at once; for
        // anyone else the follow state is fetched first.
        if (Objects.equals(String.valueOf(currentUserId), account)) {
            microInfoDialog = new MicroPersonalInfoDialog(context, Long.parseLong(account),
                    menuItemList);
            microInfoDialog.show();
        } else {
            // The request is bound to DESTROY_VIEW, so no dialog opens after the view is gone. An
            // error ends the flow silently, and no dialog is shown.
            compositeDisposable.add(FollowModel.get().isFollowed(currentUserId, Long.parseLong(account))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe((result, throwable) -> {
                        if (throwable != null) {
                            return;
                        }
                        // A null result or null data counts as not followed, which avoids unboxing
                        // a null.
                        boolean followed = result != null && result.getData() != null && (Boolean) result.getData();
                        if (!followed) {
                            DialogButton dialogButton = RoomMenuBuilder.followItem(account);
                            dialogButton.flags = 17;
                            // Prepends a follow item with flag 17 at index 0, which modifies the
                            // caller's list.
                            menuItemList.add(0, dialogButton);
                        }
                        microInfoDialog = new MicroPersonalInfoDialog(context, Long.parseLong(account), menuItemList);
                        microInfoDialog.show();
                    }));
        }

    }

    @Override
    public void showOwnerClickDialog(int micPosition, RoomMicInfo roomMicInfo, int tempMicPosition
            , long memberId) {
        // menuItems is a shared list cleared here, so each popup holds only its own items. Both
        // toggles read roomMicInfo when clicked, so mute and lock act on the state at that moment.
        menuItems.clear();
        DialogButton upMicItem = new DialogButton(getString(R.string.embrace_up_mic), () -> RoomInviteActivity.start(getActivity(), tempMicPosition));
        DialogButton micOptionItem = new DialogButton(roomMicInfo.isMicMute() ? getString(R.string.no_forbid_mic) : getString(R.string.forbid_mic), () -> {
            if (roomMicInfo.isMicMute()) {
                getMvpPresenter().openMicroPhone(tempMicPosition);
            } else {
                getMvpPresenter().closeMicroPhone(tempMicPosition);
            }
        });

        DialogButton forbidSlotItem = new DialogButton(roomMicInfo.isMicLock() ? getString(R.string.unlock_mic)
                : getString(R.string.lock_mic), () -> {
            if (roomMicInfo.isMicLock()) {
                getMvpPresenter().unLockMicroPhone(tempMicPosition);
            } else {
                getMvpPresenter().lockMicroPhone(tempMicPosition, memberId);
            }
        });
        menuItems.add(upMicItem);
        menuItems.add(micOptionItem);
        menuItems.add(forbidSlotItem);

        // The move-to-seat item (label reads "move to this seat") is added only when the current
        // user is not the room owner. It calls upMicroPhone with memberId and false.
        if (!AvRoomDataManager.get().isRoomOwner(UserUtils.getUserUid())) {
            DialogButton moveMicItem = new DialogButton("移到此座位", () -> getMvpPresenter().upMicroPhone(tempMicPosition, memberId + "", false));
            menuItems.add(moveMicItem);
        }
        // Stored so refreshRoomInfo can dismiss it once mic state changes.
        micMenuDialog = new CommonPopupDialog2(context, null, menuItems, getString(R.string
                .cancel));
        micMenuDialog.setCancelable(true);
        micMenuDialog.setCanceledOnTouchOutside(true);
        micMenuDialog.show();
    }

    /**
     * 设置房间公告变更消息
     *
     * @param event AppEventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotice(AppEventBusBean event) {
        // Only the local notice text changes, and the new value is shown the next time the notice
        // is opened. The value must be a String.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            if ("tag_open_room_setting_notice_bus_key".equals(event.getKey())) {
                if (roomInfo != null) {
                    roomInfo.homeowner = (String) event.getValue();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOnLineNum(AppEventBusBean event) {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            if ("tag_polling_mic_update_online_num_bus_key".equals(event.getKey())) {
                // The value must be an Integer; it goes straight to the subclass hook.
                int onLineNum = (Integer) event.getValue();
                onOnlineNumChanged(onLineNum);
            }
        }
    }

    /**
     * 设置房间信息变更消息
     *
     * @param event AppEventBusBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoomInfoSuccess(AppEventBusBean event) {
        // Unlike requestRoomInfoSuccess, this calls onRoomInfoUpdated directly instead of
        // refreshRoomInfo, so mic buttons and the mic popup are left untouched. It also reloads
        // the background when the host is a BaseRoomActivity.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            if ("tag_update_room_info_success_bus_key".equals(event.getKey())) {
                RoomInfo info = (RoomInfo) event.getValue();
                if (info != null) {
                    this.roomInfo = info;
                    AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                    onRoomInfoUpdated(roomInfo);
                    if (getActivity() instanceof BaseRoomActivity) {
                        ((BaseRoomActivity) getActivity()).loadBackground(roomInfo.getBackPic());
                    }
                }
            }
        }
    }

    /**
     * Routes each chat-room event to its handler and then to onRoomEventDispatched. Two paths skip
     * the hook: a null event, and the member-in branch when the fragment is detached.
     */
    private void handleRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) return;

        switch (roomEvent.getEvent()) {
            case 1:
                Logger.e("ENTER_ROOM-----进入房间");
                // The charm request is sent even when detached; only the view refresh is guarded.
                getMvpPresenter().requestRoomCharmValue(roomUid);
                if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
                    refreshRoomInfo();
                    updateRemoteMuteState();
                }
                break;
            case 2:
                ChatRoomKickOutEvent ct = roomEvent.getReason();
                // Only the invalid-room and kicked-by-manager reasons release views, stop polling
                // and leave. Other kick-out reasons are ignored here.
                if (ct != null && (ct.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID || ct.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER)) {
                    releaseViews();
                    Logger.e("--踢出房间--");
                    MicApiInfoManager.getInstance().stopPollingMic();
                    ((BaseRoomActivity) getActivity()).leaveRoom();
                }
                break;
            case 4:
                showToast(context.getResources().getString(R.string.kick_mic));
                break;
            case 5:
                upMicAndNotify(roomEvent.getMicPosition());
                break;
            case 6:
                updateMicSlot(roomEvent.getMicPosition());
                break;
            case 7:
                onMicStateChanged(roomEvent.getMicPosition(), roomEvent.getPosState());
                break;
            case 8:
                kickUser(roomEvent.getAccount());
                break;
            case 9:
                refreshMicSlot(roomEvent.getMicPosition());
                getMvpPresenter().requestRoomCharmValue(roomUid);
                break;
            case 10:
                getMvpPresenter().requestRoomInfo(roomUid);
                break;
            case 11:
            case 12:
                refreshRoomInfo();
                break;
            case 39:
            case 48:
                getActivity().runOnUiThread(() -> {
                    refreshMicButtons();
                    updateMicButtonState();
                    getMicController().refreshMicStatus();
                });
                break;
            case 76:
                // Refreshes charm values for the gift and then plays it through the lazily
                // inflated gift view.
                getMvpPresenter().requestRoomCharmValue(roomInfo.getUid());
                showGift(roomEvent.getGiftSendAttachment());
                break;
            case 78:
                if (isDetached()) return;
                showMemberIn((MemberInAttachment) roomEvent.getCustomAttachment());
                break;
            case 1001:
                getMvpPresenter().requestRoomCharmValue(roomInfo.getUid());
                break;
            case 1002:
                UpdateUserAttachment attachment = (UpdateUserAttachment) roomEvent.getCustomAttachment();
                getMvpPresenter().updateMicUserInfo(attachment);
                break;
            case 1004:
                MicApiInfoManager.getInstance().stopPollingMic();
                // A PK room activity leaves the room. Other hosts instead post an event asking for
                // the recommended rooms to be refreshed.
                if (getActivity() instanceof PkRoomActivity) {
                    ((PkRoomActivity) getActivity()).leaveRoom();
                } else {
                    EventBus.getDefault().post(new AppEventBusBean("tag_refresh_recommend_room_by_pk", "tag_refresh_recommend_room_by_pk"));
                }
                break;
            case 1010:
                handleLuckGiftClick();
                break;
            case 2001:
                refreshMicStatusSafely();
                break;
        }
        // Runs after the switch so subclasses see every event, both after the base handling and
        // for codes the base ignores.
        onRoomEventDispatched(roomEvent);
    }

    /**
     * A kicked user who holds a slot is first taken down at their current position. Each matching
     * manager entry is then removed. Removal goes through the iterator, which avoids a
     * ConcurrentModificationException while walking the list. The account must be numeric, or
     * Long.parseLong throws.
     */
    private void kickUser(String account) {
        if (AvRoomDataManager.get().isOnMic(Long.parseLong(account))) {//判断是否在麦上
            int micPosition = AvRoomDataManager.get().getMicPosition(Long.parseLong(account));    // 下麦
            long uid = Long.parseLong(account);
            getMvpPresenter()
                    .downMicroPhone(uid, micPosition, true);
        }
        for (ListIterator<ChatRoomMember> iterator = AvRoomDataManager.get().mRoomManagerList.listIterator(); iterator.hasNext(); ) {
            ChatRoomMember roomManager = iterator.next();
            if (Objects.equals(roomManager.getAccount(), account)) {
                iterator.remove();
            }
        }
    }

    /**
     * Same steps as refreshMicSlot, including the +1 offset; event position 2 refreshes controller
     * mic 3.
     */
    private void updateMicSlot(int position) {
        refreshMicButtons();
        updateMicButtonState();
        getMicController().refreshMic(position + 1);
    }

    /**
     * Unlike the slot update above, the position is passed without the +1 offset.
     */
    private void onMicStateChanged(int position, int state) {
        getMicController().refreshMic(position);
        updateMicButtonState();
    }

    /**
     * Dropped when there is no attachment or the fragment is detached. Otherwise the stub is
     * inflated on first use and reused afterwards.
     */
    private void showGift(GiftSendAttachment attachment) {
        if (attachment == null || isDetached()) return;

        if (giftView == null) {
            giftView = (GiftV2View) giftViewStub.inflate();
        }

        giftView.showGift(attachment);
    }

    /**
     * Shares the lazily inflated gift view with showGift, so whichever event arrives first
     * inflates the stub.
     */
    private void showMemberIn(MemberInAttachment attachment) {
        if (attachment == null) {

            return;
        }
        if (isDetached()) return;
        if (giftView == null) {
            giftView = (GiftV2View) giftViewStub.inflate();
        }

        giftView.showMemberIn(attachment);
    }

    /**
     * Any open panel is dismissed and replaced, so at most one gift dialog is referenced. The
     * listener is set before show, and show is skipped while the activity is finishing.
     */
    final void showGiftDialog(MicUserInfoBean receiver) {
        if (giftDialog != null) {
            giftDialog.dismiss();
            giftDialog = null;
        }
        giftDialog = createGiftDialog(receiver);
        giftDialog.setListener(giftListener);
        if (!getActivity().isFinishing()) {
            giftDialog.show();
        }
    }

    public abstract BaseGiftDialog createGiftDialog(MicUserInfoBean receiver);

    /**
     * The gift panel tells its room when it closes; luck animations then play on the room overlay.
     */
    public void onGiftDialogDismiss() {
        giftDialog = null;
    }

    /**
     * One listener instance is shared by every gift dialog this fragment creates.
     */
    private final RoomGiftListener giftListener = new com.hi.cat.avroom.fragment.RoomGiftListener(this);
    /**
     * Package-visible and null whenever no panel is open; handleLuckGiftClick checks it to choose
     * where the animation plays.
     */
    BaseGiftDialog giftDialog = null;

    @Override
    public void initiate() {
        // Registration happens before the null check, so onDestroyView still has a registration to
        // remove even when the activity is finished here.
        EventBus.getDefault().register(this);

        if (roomInfo == null) {
            getActivity().finish();
            return;
        }
        roomUid = roomInfo.getUid();
        if (messageView != null) {
            messageView.setDialogManager(getDialogManager());
            messageView.setOnGiftItemClickListener(user -> showGiftDialog(user));
        }

        // The menu, mic clicks and the bottom bar all get callback objects holding this fragment.
        roomMoreMenu = new RoomMoreMenu(context, new RoomMenuCallback(this));
        getMicController().setOnMicroItemClickListener(new MicClickCallback(this));
        refreshRoomInfo();
        updateMicButtonState();
        // Room events are bound to DESTROY_VIEW and delivered on the main thread before
        // handleRoomEvent runs.
        compositeDisposable.add(
                IMNetEaseManager.get()
                        .getChatRoomEventObservable()
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(roomEvent -> {
                            handleRoomEvent((RoomEvent) roomEvent);
                        }));
        GiftModel.get().updateGiftNotifyList();

        // Poll the box switch state every 30 seconds after a 3 second delay
        compositeDisposable.add(Observable.interval(3L, 30L, TimeUnit.SECONDS).subscribe(aLong -> {
            getMvpPresenter().requestBoxSwitchInfo(roomUid);
        }));

        // Polling started here is stopped by the finish event, by the kick-out branch and by the
        // PK branch of handleRoomEvent.
        MicApiInfoManager.getInstance().startPollingMic(roomUid);
        // The unread dot starts on when interType is above zero.
        bottomView.setRedPoint(RecentContactsFragment.interType > 0);
        getMvpPresenter().topThreeRank();
        if (UserUtils.getUserUid() != roomUid) {
            getMvpPresenter().getIsFollow(roomUid);
        }
        getMvpPresenter().getActivityBanner(3);
    }

    /**
     * Some ids may not exist in every subclass layout, which is why followView, noticeLayout,
     * activitiesView and luckSvga are null-checked elsewhere.
     */
    @Override
    public void findViews() {
        messageView = mView.findViewById(R.id.message_view);
        bottomView = mView.findViewById(R.id.bottom_view);
        functionLayout = mView.findViewById(R.id.function_view);
        giftViewStub = mView.findViewById(R.id.vs_gift_view);
        rankIconView = mView.findViewById(R.id.iv_contributes);
        followView = mView.findViewById(R.id.iv_follow);
        noticeLayout = mView.findViewById(R.id.ll_notice);
        activitiesView = mView.findViewById(R.id.activities_layout);
        luckSvga = mView.findViewById(R.id.luckSvga);
    }

    /**
     * Must run before initiate, which depends on roomInfo and currentUserId read here. The bottom
     * bar controller created here also serves as the listener for bottomView's buttons.
     */
    @Override
    public void initData() {
        currentUserId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        if (followView != null) {
            followView.setOnClickListener(this);
        }

        if (noticeLayout != null) {
            noticeLayout.setOnClickListener(this);
        }

        bottomBarController = new BottomBarController(getActivity(), new RoomFragmentCallback(this));
        bottomView.setBottomViewListener(bottomBarController);
        if (luckSvga != null) {
            luckSvga.setCallback(new LuckGiftAnimCallback(this));
        }
    }

    /**
     * Reused by each showOwnerClickDialog call; it is cleared rather than reallocated.
     */
    private List<DialogButton> menuItems = new ArrayList<>(4);
    /**
     * Reused by each getAvatarButtonItemList call, so the returned map is always this same
     * instance.
     */
    private SparseArray<DialogButton> menuItemMap = new SparseArray<>(10);
}
