/*
 * Runs the screen of a live voice room: the grid of mic seats, the message list, the bottom action
 * bar, the text input overlay and a banner of box entries. The views must be found first, because
 * initiate and onSetListener both use them. initiate registers with EventBus, reads the current
 * uid, refreshes the bottom bar from AvRoomDataManager and RtcEngineManager, and sends every chat
 * room event to handleRoomEvent. It also polls box switch info every 30 seconds, and each reply
 * rebuilds the banner. The presenter reports back through the IHomePartyView callbacks.
 * onDestroyView unregisters, disposes the subscriptions and detaches the keyboard watcher.
 */
package com.hi.cat.avroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.cat.menu.KeyboardWatcher;
import com.hi.cat.menu.RoomBottomPanel;
import com.hi.cat.menu.RoomMenuBuilder;
import com.hi.cat.menu.MicUserInfoCallback;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.avroom.activity.RoomInviteActivity;
import com.hi.cat.avroom.widget.BottomView;
import com.hi.cat.avroom.widget.MessageView;
import com.hi.cat.audio.player.AudioPlayer2;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.common.widget.FloatViewSvgaBannerAdapter;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.hall.HallAndMsgActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.im.recent.RecentContactsFragment;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.widget.MicroPersonalInfoDialog;
import com.hi.cat.ui.widget.RoomGiftListener;
import com.hi.cat.ui.widget.dynamicface.DynamicFaceDialog;
import com.hi.cat.ui.widget.gift.GiftDialog;
import com.hi.cat.ui.widget.mic.NormalRoomMicAllView;
import com.hi.cat.ui.widget.mic.MicItemClickListener;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.follow.FollowModel;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.home.bean.BannerSelectBoxInfo;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.face.FaceInfo;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.room.presenter.HomePartyPresenter;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.hi.xchat_core.room.view.IHomePartyView;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.StringUtil2;
import com.hi.xchat_framework.util.util.ActivityUtils;
import com.jude.rollviewpager.RollPagerView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Display fragment room information, gifts, room member avatar information.
 *
 */
@CreatePresenter(HomePartyPresenter.class)
public class HomePartyRoomFragment extends BaseMvpFragment<IHomePartyView, HomePartyPresenter>
        implements View.OnClickListener, RoomGiftListener, IHomePartyView, MicItemClickListener, MicUserInfoCallback {

    /**
     * Created lazily by BottomActionListener.setContentView, so it stays null until a content view
     * is supplied; onResume and releaseRoomViews both check for null.
     */
    private AudioPlayer2 audioPlayer;
    private MessageView messageView;
    /**
     * Overlay that holds the edit box and send button; onClick hides the whole panel when this
     * layout itself is tapped.
     */
    RelativeLayout inputLayout;
    private EditText inputEdit;
    private ImageView inputSend;
    private ImageView playTogether;
    private BottomView bottomView;
    private NormalRoomMicAllView micAllView; // Mic collection view
    private SVGAImageView diamondEggView;

    private RollPagerView rollView;

    /**
     * current information
     */
    private long currentUid;
    /**
     * Stays 0 unless initiate finds current room info; the box poll, mic polling and
     * requestRoomInfo all send this value as it is.
     */
    private long roomUid = 0;
    private long pendingUid = 0;
    /**
     * Kept so showMicAvatarClickDialog can refuse to open a second dialog while this one is still
     * showing.
     */
    private MicroPersonalInfoDialog avatarDialog; // head portrait dialog box

    private Disposable chatEventDisposable; // RxJava Disposable, used to listen to the chat room event flow
    private Disposable followDisposable; // RxJava Disposable, used to check whether the user is followed
    /**
     * Disposed and nulled in onDestroyView together with the other two subscriptions.
     */
    private Disposable boxSwitchDisposable; // RxJava Disposable, used to poll the box switch info

    // keyboard manager
    private KeyboardWatcher menuManager;
    /**
     * Built once with this fragment and handed to KeyboardWatcher.attach in initMenuManager.
     */
    private KeyboardWatcher.KeyboardListener menuListener = new KeyboardHeightListener(this);

    /**
     * One shared instance, cleared and refilled on every getUserInfoDialogButtonsList call, so
     * each caller receives the same SparseArray object and its old contents are replaced.
     */
    private SparseArray<DialogButton> avatarButtonItems = new SparseArray<>(10);
    /**
     * Reused list, cleared at the start of each showOwnerClickDialog call before its three or four
     * items are added.
     */
    private List<DialogButton> ownerMenuItems = new ArrayList<>(4);

    //Box Top Banner Box Information List
    private BoxInfo boxInfo;
    /**
     * Rebuilt by requestBoxSwitchInfoSuccess with at most two entries (type 1 from the gold value,
     * type 2 from the diamond value) and read by refreshBanner in that order.
     */
    List<BannerSelectBoxInfo> bannerBoxInfos = new ArrayList<>();

    /**
     * Set back to null by its dismiss listener, so the next request builds a fresh dialog.
     */
    private DynamicFaceDialog dynamicFaceDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_av_room_game;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Returns false, so this fragment registers itself with EventBus in initiate and
        // unregisters in onDestroyView instead.
        return false;
    }

    /**
     * Update roll View information
     */
    private void refreshBanner() {
        //Banner adapter
        List<String> adPicList = new ArrayList<>();
        // Image URLs keep the order of bannerBoxInfos, so banner item i corresponds to
        // bannerBoxInfos entry i.
        for (BannerSelectBoxInfo bannerBoxInfo : bannerBoxInfos) {
            adPicList.add(bannerBoxInfo.imageUrl);
        }
        //Hide
        if (adPicList.size() == 0) {
            // An empty list means neither box switch produced an entry, and the banner is hidden
            // completely.
            rollView.setVisibility(View.GONE);
        } else {//show
            rollView.setVisibility(View.VISIBLE);
            FloatViewSvgaBannerAdapter bannerAdapter = new FloatViewSvgaBannerAdapter(context, adPicList, -1);
            // With a single image the indicator is removed and auto-play paused; with two images
            // the indicator stays and the pages rotate every 3000 ms.
            if (adPicList.size() < 2) {
                rollView.setHintView(null);
                rollView.pause();
            }
            rollView.setAdapter(bannerAdapter);
            rollView.setPlayDelay(3000);
            // The click listener receives the same URL list the adapter was built with.
            rollView.setOnItemClickListener(new BannerBoxClickListener(this, adPicList));
        }
    }

    /**
     * Called from onDestroyView and when a kick-out reports the room as invalid; the audio player
     * may never have been created, hence the null check.
     */
    private void releaseRoomViews() {
        messageView.reset();
        micAllView.release();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    private void refreshBottomView() {
        boolean onMic = AvRoomDataManager.get().isOnMic(currentUid);
        // With no current room the method returns before touching the remote mute button;
        // otherwise the action buttons are shown only while the current user holds a mic.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (onMic) {
                bottomView.showButtons();
            } else {
                bottomView.hideButtons();
            }
        } else {
            return;
        }

        // The button shows as open when remote audio is not muted.
        bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
    }

    private void initMenuManager() {
        menuManager = KeyboardWatcher.attach(getActivity(), menuListener);
    }

    /**
     * Three outcomes: with no room or in the audience role the mic button is disabled and off; as
     * a broadcaster it is enabled, and it shows open only when the local mic is not muted.
     */
    private void refreshMicButtons() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (RtcEngineManager.get().isAudienceRole) {//观众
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
     * Does nothing without current room info; otherwise mirrors the inverse of the remote mute
     * flag.
     */
    private void refreshRemoteMuteButton() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
        }
    }


    /**
     * update room UI
     */
    private void refreshRoomView() {
        // Room-level refresh hook used by initiate, requestRoomInfoSuccess and several room
        // events; at present it only redraws the bottom bar.
        refreshBottomView();
    }

    /**
     * refresh all mic views
     */
    public void refreshMicAllView() {
        // The null check lets outside callers use this before onFindViews has assigned the mic
        // view.
        if (micAllView != null) {
            micAllView.notifyDataSetChanged();
        }
    }

    /**
     * Hide input panel
     */
    public void hideInputPanel() {
        // Focus is cleared first; the keyboard is hidden only while the host activity is alive. If
        // the input service is unavailable the method returns before the layout is hidden.
        inputEdit.clearFocus();
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Show the message input panel
     */
    public void showInputPanel() {
        // Posted 80 ms later, after the caller has made the layout visible and requested focus,
        // and skipped if the fragment or activity has gone in the meantime.
        inputLayout.postDelayed(() -> {
            if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 80);
    }

    /**
     * user information
     */
    private SparseArray<DialogButton> getUserInfoDialogButtonsList(int micPosition, MicUserInfoBean mUserBasicInfoBean, RoomInfo roomInfo) {
        // Builds eleven buttons, and each one's flags value is also its key: 1 gift, 2 embrace
        // down, 5 down mic, 6 unforbid, 7 set manager, 8 blacklist, 10 forbid, 11 remove manager,
        // 15 home page, 16 decoration, 17 follow. A consumer can therefore look a button up by its
        // flag.
        avatarButtonItems.clear();
        // The lambda captures this user's bean, so the gift dialog opens with that user as the
        // target.
        DialogButton givingGiftItem = RoomMenuBuilder.sendGiftItem(() -> {
            showGiftDialog(mUserBasicInfoBean);
        });

        // Forbid and unforbid both capture micPosition and call the presenter's close or open for
        // that seat.
        DialogButton forbidMicItem = RoomMenuBuilder.forbidMicItem(micPosition, () -> {
            getMvpPresenter().closeMicroPhone(micPosition);
        });
        DialogButton embraceDownMicItem = RoomMenuBuilder.embraceDownMicItem(mUserBasicInfoBean.userId, mUserBasicInfoBean.nickName);//down mic and hug
        DialogButton downMicItem = RoomMenuBuilder.downMicItem(mUserBasicInfoBean.userId);//down mic
        DialogButton unforbidMicItem = RoomMenuBuilder.unforbidMicItem(micPosition, () -> {
            getMvpPresenter().openMicroPhone(micPosition);
        });

        //Set the administrator
        DialogButton setManagerItem = RoomMenuBuilder.setManagerItem(roomInfo.getUid(), mUserBasicInfoBean.userId);
        //Remove the administrator
        DialogButton removeManagerItem = RoomMenuBuilder.removeManagerItem(roomInfo.getUid(), mUserBasicInfoBean.userId);

        // The room id is passed as a string, while the owner uid for the manager items is passed
        // as a number.
        DialogButton blackListItem = RoomMenuBuilder.blacklistItem(getContext(), mUserBasicInfoBean.userId, String.valueOf(roomInfo.getRoomId()), mUserBasicInfoBean.nickName);
        DialogButton homePageItem = RoomMenuBuilder.homePageItem(getContext(), StringUtil2.convertUid(mUserBasicInfoBean.userId));
        DialogButton sendDecorationItem = RoomMenuBuilder.sendDecorationItem(getContext(), mUserBasicInfoBean.userId);

        DialogButton followItem = RoomMenuBuilder.followItem(mUserBasicInfoBean.userId);

        givingGiftItem.flags = 1;
        avatarButtonItems.put(1, givingGiftItem);

        forbidMicItem.flags = 10;
        avatarButtonItems.put(10, forbidMicItem);

        embraceDownMicItem.flags = 2;
        avatarButtonItems.put(2, embraceDownMicItem);

        downMicItem.flags = 5;
        avatarButtonItems.put(5, downMicItem);

        unforbidMicItem.flags = 6;
        avatarButtonItems.put(6, unforbidMicItem);

        setManagerItem.flags = 7;
        avatarButtonItems.put(7, setManagerItem);

        removeManagerItem.flags = 11;
        avatarButtonItems.put(11, removeManagerItem);

        blackListItem.flags = 8;
        avatarButtonItems.put(8, blackListItem);

        homePageItem.flags = 15;
        avatarButtonItems.put(15, homePageItem);

        sendDecorationItem.flags = 16;
        avatarButtonItems.put(16, sendDecorationItem);

        followItem.flags = 17;
        avatarButtonItems.put(17, followItem);

        return avatarButtonItems;
    }

    @Override
    public void clearCharmValueFaile(int code, String msg) {
        // Both charm-clear callbacks dismiss the progress dialog opened by clearCharm; on failure
        // the server message is shown as a toast.
        getDialogManager().dismissDialog();
        showToast(msg);
    }

    @Override
    public void clearCharmValueSuccess(RequestCharmSwitch requestCharmSwitch) {
        getDialogManager().dismissDialog();
        CharmValueManager.getInstance().clearCharmValue();
    }

    @Override
    public SparseArray<DialogButton> getAvatarButtonItemList(int micPosition, MicUserInfoBean mUserBasicInfoBean, RoomInfo roomInfo) {
        // Returns null when either argument is null, so callers must handle a missing list.
        if (mUserBasicInfoBean == null || roomInfo == null) return null;
        return getUserInfoDialogButtonsList(micPosition, mUserBasicInfoBean, roomInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void h5ShowRoomGift(AppEventBusBean appEventBusBean) {
        // Reacts only to the ranking key and opens the gift dialog without a preselected
        // recipient.
        if ("tag_room_ranking_jump_into_gift_bus_key".equals(appEventBusBean.getKey())) {
            showGiftDialog((MicUserInfoBean) null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgNoReadPoint(AppEventBusBean appEventBusBean) {
        if ("tag_no_read_msg_red_point_bus_key".equals(appEventBusBean.getKey())) {
            // For this key the posted value must be a non-null Boolean, because the cast unboxes
            // it.
            boolean res = (boolean) appEventBusBean.getValue();
            if (this.bottomView != null) {
                this.bottomView.setRedPoint(res);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code 200 and result code 100 pair is handled. The extras must carry a
        // non-empty account and a position; a missing position reads as Integer.MIN_VALUE and
        // aborts.
        if (requestCode == 200 && resultCode == 100) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String account = data.getExtras().getString("account");
            if (TextUtils.isEmpty(account)) {
                return;
            }
            int micPosition = data.getExtras().getInt("position", Integer.MIN_VALUE);
            if (micPosition == Integer.MIN_VALUE) {
                return;
            }
            // Long.valueOf throws NumberFormatException if the returned account is not numeric.
            getMvpPresenter().inviteMicroPhone(Long.valueOf(account), micPosition);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_layout:
                hideInputPanel();
                break;
            case R.id.input_send:
                // The text is sent as typed, then the field is cleared and the panel hidden
                // without waiting for the send result.
                getMvpPresenter().sendTextMsg(inputEdit.getText().toString(), currentUid); //send text information
                inputEdit.setText("");
                hideInputPanel();
                break;
            case R.id.play_together:
                // Taps are ignored while a face is already showing; if the play-together face has
                // not loaded, a retry toast is shown instead.
                if (!CoreEventBus.getCoreInstance(IFaceCore.class).isShowingFace()) {
                    FaceInfo playTogetherFace = CoreEventBus.getCoreInstance(IFaceCore.class).getPlayTogetherFace();
                    if (playTogetherFace != null) {
                        CoreEventBus.getCoreInstance(IFaceCore.class).sendAllFace(playTogetherFace);
                    } else {
                        showToast("加载失败，请重试!");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        releaseRoomViews();
        // Each subscription is disposed and its field nulled, so a later null check treats it as
        // gone.
        if (chatEventDisposable != null) {
            chatEventDisposable.dispose();
            chatEventDisposable = null;
        }
        if (followDisposable != null) {
            followDisposable.dispose();
            followDisposable = null;
        }
        if (boxSwitchDisposable != null) {
            boxSwitchDisposable.dispose();
            boxSwitchDisposable = null;
        }
        // menuManager is assigned in onSetListener through initMenuManager, which must therefore
        // have run before the view is destroyed.
        menuManager.detach();
    }

    @Override
    public void onRechargeBtnClick() {
        ChargeActivity.start(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start requests fresh charm values for the current room; the reply arrives in
        // requestCharmValueSuccess.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            getMvpPresenter().requestRoomCharmValue(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        }
    }


    @Override
    public void refreshMicPosition() {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            // Redraws the whole mic grid, but only while the host activity is alive.
            micAllView.notifyDataSetChanged();
        }
    }

    @Override
    public void requestBoxSwitchInfoSuccess(BoxInfo boxInfo) {
        // Ignores replies that arrive after the fragment has been detached or its activity is
        // finishing.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (boxInfo == null) return;
        // An equal BoxInfo skips the rebuild, so repeated 30-second polls with unchanged data
        // leave the banner alone. Example: gold switch on with a non-empty gold value and diamond
        // switch off gives one entry of type 1, so the banner shows one paused image.
        if (boxInfo.equals(this.boxInfo)) return;
        this.boxInfo = boxInfo;
        bannerBoxInfos.clear();
        // A switch contributes an entry only when it is on and its value string is non-empty.
        if (boxInfo.isGoldSwitch() && !TextUtils.isEmpty(boxInfo.getGold())) {
            bannerBoxInfos.add(new BannerSelectBoxInfo(1, boxInfo.getGold()));
        }
        if (boxInfo.isDiamondSwitch() && !TextUtils.isEmpty(boxInfo.getDiamond())) {
            bannerBoxInfos.add(new BannerSelectBoxInfo(2, boxInfo.getDiamond()));
        }
        refreshBanner();
    }

    @Override
    public void requestCharmValueSuccess() {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            // Charm values on the mic seats are redrawn only while the activity is alive.
            micAllView.refreshCharmValue();
        }
    }

    @Override
    public void requestRoomInfoSuccess(RoomInfo roomInfo) {
        if (roomInfo != null) {
            // Stored in the shared manager first, because refreshBottomView reads the room from
            // there.
            AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
            refreshRoomView();
        }
    }

    @Override
    public void showMicAvatarClickDialog(List<DialogButton> items, String account, int positionType) {
        // Nothing happens for an empty button list or while an avatar dialog is already visible.
        if (ListUtils.isEmpty(items)) return;
        if (avatarDialog != null && avatarDialog.isShowing()) return;
        // The user's own account opens the dialog at once; any other account waits for the follow
        // check.
        if (Objects.equals(String.valueOf(currentUid), account)) {
            avatarDialog = new MicroPersonalInfoDialog(context, Long.parseLong(account), items, positionType);
            avatarDialog.show();
        } else {
            // On error no dialog appears. A missing result counts as not followed, which inserts a
            // follow button (flag 17) at the top of the caller's list. Each call overwrites
            // followDisposable with the new subscription.
            followDisposable = FollowModel.get().isFollowed(currentUid, Long.parseLong(account)).subscribe((booleanServiceResult, throwable) -> {
                if (throwable == null) {
                    boolean result = false;
                    if (booleanServiceResult != null && booleanServiceResult.getData() != null) {
                        result = booleanServiceResult.getData();
                    }
                    if (!result) {
                        DialogButton item = RoomMenuBuilder.followItem(account);
                        item.flags = 17;
                        items.add(0, item);
                    }
                    avatarDialog = new MicroPersonalInfoDialog(context, Long.parseLong(account), items, positionType);
                    avatarDialog.show();
                }
            });
        }
    }

    @Override
    public void showOwnerClickDialog(RoomMicInfo roomMicInfo, int micPosition, long audienceUid) {
        // Builds invite, mute toggle and lock toggle, plus a fourth move-to-this-seat item when
        // audienceUid is not the room owner.
        ownerMenuItems.clear();
        DialogButton inviteItem = new DialogButton(getString(R.string.embrace_up_mic), () -> {
            RoomInviteActivity.start(getActivity(), micPosition);
        });
        // The label reflects the mute state when the menu is built; the action reads isMicMute
        // again when it is clicked.
        DialogButton forbidMicItem = new DialogButton(getString(roomMicInfo.isMicMute() ? R.string.no_forbid_mic : R.string.forbid_mic), () -> {
            if (roomMicInfo.isMicMute()) {
                getMvpPresenter().openMicroPhone(micPosition);
            } else {
                getMvpPresenter().closeMicroPhone(micPosition);
            }
        });
        DialogButton lockMicItem = new DialogButton(roomMicInfo.isMicLock() ? getString(R.string.unlock_mic) : getString(R.string.lock_mic), () -> {
            if (roomMicInfo.isMicLock()) {
                getMvpPresenter().unLockMicroPhone(micPosition);
            } else {
                getMvpPresenter().lockMicroPhone(micPosition, audienceUid);
            }
        });
        ownerMenuItems.add(inviteItem);
        ownerMenuItems.add(forbidMicItem);
        ownerMenuItems.add(lockMicItem);
        if (!AvRoomDataManager.get().isRoomOwner(audienceUid)) {
            // Moves audienceUid onto this seat through upMicroPhone, passing false as its last
            // argument.
            DialogButton setAdminItem = new DialogButton("移到此座位", () -> {
                getMvpPresenter().upMicroPhone(micPosition, audienceUid + "", false);
            });
            ownerMenuItems.add(setAdminItem);
        }
        getDialogManager().showBottomListDialog(ownerMenuItems, getString(R.string.cancel));
    }

    /**
     * Handles a click on a mic position.
     *
     * @param userInfoRes unused
     * @param position    Clicked mic position
     */
    @Override
    public void onMicItemAvatarClick(int userInfoRes, int position) {
        // The position alone is forwarded; the presenter decides what the click means.
        getMvpPresenter().microPhonePositionClick(position);
    }

    @Override
    public void initiate() {
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);

        // Read before the refreshes because refreshBottomView checks whether this uid is on a mic.
        currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        refreshRoomView();
        refreshMicButtons();
        // Without room info, roomUid stays 0 and no room tag is applied to the mic grid.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            updateRoomTag(AvRoomDataManager.get().mCurrentRoomInfo.getRoomTag());
        }

        // Every event on the chat room stream is routed to handleRoomEvent.
        chatEventDisposable = IMNetEaseManager.get().getChatRoomEventObservable().subscribe((roomEvent -> handleRoomEvent(roomEvent)));
        // RxJava interval emits first after 1 second and then every 30 seconds on its default
        // computation scheduler, so the presenter is called off the main thread.
        boxSwitchDisposable = Observable.interval(1, 30, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    getMvpPresenter().requestBoxSwitchInfo(roomUid);
                });

        refreshMicAllView();

        // Polling mic api info
        MicApiInfoManager.getInstance().startPollingMic(roomUid);

        // The unread red dot shows when RecentContactsFragment.interType is above zero.
        bottomView.setRedPoint(RecentContactsFragment.interType > 0);
    }

    @Override
    public void onFindViews() {
        messageView = mView.findViewById(R.id.message_view);
        bottomView = mView.findViewById(R.id.bottom_view);
        inputLayout = mView.findViewById(R.id.input_layout);
        inputEdit = mView.findViewById(R.id.input_edit);
        inputSend = mView.findViewById(R.id.input_send);
        playTogether = mView.findViewById(R.id.play_together);
        micAllView = mView.findViewById(R.id.micro_view);
        diamondEggView = mView.findViewById(R.id.img_diamond_egg);
        rollView = mView.findViewById(R.id.roll_view_room);
        // The message list shares the fragment's dialog manager and reports gift item clicks back
        // to this fragment.
        messageView.setDialogManager(getDialogManager());
        messageView.setOnGiftItemClickListener(this);
        micAllView.setOnMicroItemClickListener(this);
        inputLayout.setOnClickListener(this);
        // The hint view colors are opaque white and white with alpha 0x66.
        rollView.setHintView(new IndicatorDrawableFactory(this, context, Color.WHITE, 0x66ffffff));
    }

    @Override
    public void onSetListener() {// Setting up the listening event
        playTogether.setOnClickListener(this);
        bottomView.setBottomViewListener(new BottomActionListener()); //Listen to bottom events
        inputSend.setOnClickListener(this);
        diamondEggView.setOnClickListener(this);
        // Attaches the keyboard watcher that onDestroyView later detaches.
        initMenuManager();
    }

    /**
     * Mic positions are shifted by one to get adapter indexes: position -1, the one passed for the
     * owner in handleRoomEvent, becomes item 0, and position 0 becomes item 1.
     */
    void refreshMicAtPosition(int micPosition) {
        refreshBottomView();
        refreshMicButtons();
        micAllView.notifyItemChanged(micPosition + 1);
    }

    /**
     * Clears mIsNeedOpenMic, puts the current user on the given mic, then shows an info dialog
     * only if the host activity is valid; the cast requires the host to be a BaseMvpActivity.
     */
    void onSelfUpMic(int micPosition) {
        AvRoomDataManager.get().mIsNeedOpenMic = false;
        getMvpPresenter().upMicroPhone(micPosition, String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()), true);
        if (ActivityUtils.isValid(getHostActivity())) {
            ((BaseMvpActivity) getActivity()).getDialogManager().showOkCancelDialog(getString(R.string.tip_tips),
                    getString(R.string.embrace_on_mic),
                    true,
                    (ConfirmDialog.OkCancelListener) null);
        }
    }

    /**
     * Same redraw as refreshMicAtPosition, used after a user leaves a seat.
     */
    void refreshMicAfterLeave(final int micPosition) {
        refreshBottomView();
        refreshMicButtons();
        micAllView.notifyItemChanged(micPosition + 1);
    }

    /**
     * Gift dialog currently shown.
     */
    private GiftDialog giftDialog = null;

    /**
     * Any previous dialog is dismissed first. A null user opens the dialog with no preselected
     * recipient, and show is skipped while the activity is finishing.
     */
    private void showGiftDialog(MicUserInfoBean userInfo) {
        if (giftDialog != null) {
            giftDialog.dismiss();
            giftDialog = null;
        }
        giftDialog = new GiftDialog(getActivity(), userInfo);
        giftDialog.setListener(this);
        if (!getActivity().isFinishing()) {
            giftDialog.show();
        }
    }

    @Override
    public void onMicItemLongClick(int type, int position) {
        // Long clicks pass the item type and position straight to the presenter's avatarClick.
        getMvpPresenter().avatarClick(type, position);
    }

    /**
     * Handle chat room events.
     *
     * @param event Netease cloud messaging IM event.
     */
    private void handleRoomEvent(RoomEvent event) {
        // Cases ending in break or return both leave the method, since nothing follows the switch;
        // codes not listed are ignored.
        if (event == null) return;
        switch (event.getEvent()) {
            // For code 1 the owner is put back on position -1, charm values are re-requested, and
            // the bottom bar and remote mute button are redrawn.
            case 1:
                if (AvRoomDataManager.get().isRoomOwner()) {
                    getMvpPresenter().upMicroRoomOwner(-1, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
                }
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    getMvpPresenter().requestRoomCharmValue(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                }
                refreshRoomView();
                refreshRemoteMuteButton();
                break;
            case 2:
                // Views are released only for the invalid-room reason, but mic polling stops on
                // every code 2 event.
                ChatRoomKickOutEvent kickOutEvent = event.getReason();
                if (kickOutEvent != null && kickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    releaseRoomViews();
                }
                //Exit the room, stop polling for mic api data.
                MicApiInfoManager.getInstance().stopPollingMic();
                break;
            case 4:
                showToast(context.getResources().getString(R.string.kick_mic));
                return;
            case 5:
                // Codes 5 to 9 carry a mic position or account taken from the event and pass it to
                // the matching helper below.
                onSelfUpMic(event.getMicPosition());
                return;
            case 6:
                refreshMicAtPosition(event.getMicPosition());
                return;
            case 7:
                onMicPositionStateChanged(event.getMicPosition(), event.getPosState());
                return;
            case 8:
                onMemberKicked(event.getAccount());
                return;
            case 9:
                refreshMicAfterLeave(event.getMicPosition());
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    getMvpPresenter().requestRoomCharmValue(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                }
                return;
            case 10:
                // Reloads room info; the reply is stored and redrawn in requestRoomInfoSuccess.
                getMvpPresenter().requestRoomInfo(roomUid);
                return;
            case 11:
            case 12:
                refreshRoomView();
                return;
            case 39:
            case 48:
                // Switched to the UI thread before redrawing the bottom bar and the whole mic
                // grid.
                getActivity().runOnUiThread(() -> {
                    refreshRoomView();
                    micAllView.notifyDataSetChanged();
                });
                break;
            case 76:
            // Codes 76 and 1001 only re-request charm values, and only when a room is current.
            case 1001:
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    getMvpPresenter().requestRoomCharmValue(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                }
                break;
            case 1002:
                // The attachment is cast to UpdateUserAttachment, so this code must always carry
                // that type.
                getMvpPresenter().updateMicUserInfo((UpdateUserAttachment) event.getCustomAttachment());
                return;
            case 1003:
                getMvpPresenter().refreshHatGiftInfo();
                return;
            case 1004://pk ends and refreshes the recommended rooms
                // Polling stops first; an AVRoomActivity host leaves the room, any other host gets
                // a refresh event on EventBus.
                MicApiInfoManager.getInstance().stopPollingMic();

                if (getActivity() instanceof AVRoomActivity) {
                    ((AVRoomActivity) getActivity()).leaveRoom();
                } else {
                    EventBus.getDefault().post(new AppEventBusBean("tag_refresh_recommend_room_by_pk", "tag_refresh_recommend_room_by_pk"));
                }
                return;
            default:
                break;
        }
    }

    /**
     * Long.valueOf throws NumberFormatException for a non-numeric account. An on-mic member is
     * taken down from their seat with the final flag set to true.
     */
    void onMemberKicked(String account) {
        if (AvRoomDataManager.get().isOnMic(Long.valueOf(account))) {
            int micPosition = AvRoomDataManager.get().getMicPosition(Long.valueOf(account));
            long uid = Long.valueOf(account);
            getMvpPresenter().downMicroPhone(uid, micPosition, true);
        }

        // check if the kick out account is manager and handle it.
        ListIterator<ChatRoomMember> iterator = AvRoomDataManager.get().mRoomManagerList.listIterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().getAccount(), account)) {
                iterator.remove();
            }
        }
    }

    public void updateRoomTag(String tag) {
        if (micAllView != null) {
            // Safe to call before the views are found; the tag is simply dropped then.
            micAllView.setRoomTagStr(tag);
        }
    }

    void onMicPositionStateChanged(int micPosition, int event) {
        // Redraws the item at micPosition and then the mic buttons.
        micAllView.notifyItemChanged(micPosition);
        refreshMicButtons();
    }

    /**
     * Maps RoomBottomPanel callbacks to bar actions: attachTo toggles the local mic, refresh opens
     * faces, show opens gifts, hide opens the hall page, release opens text input, detachFrom
     * toggles remote mute, setContentView attaches audio.
     */
    private class BottomActionListener extends RoomBottomPanel {

        @Override
        public void attachTo(BottomView parent) {
            // The toggle is a no-op unless the current user is in the room queue with mic info,
            // the seat is not muted by the room, and the user is not in the audience role.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()));
            if (roomQueueInfo == null) {
                return;
            }
            if (roomQueueInfo.mRoomMicInfo == null) {
                return;
            }
            if (roomQueueInfo.mRoomMicInfo.isMicMute()){
                return;
            }

            if(RtcEngineManager.get().isAudienceRole){//观众
                return;
            }
            // mIsNeedOpenMic and the local mute flag are flipped together, then the buttons are
            // redrawn from the new state.
            AvRoomDataManager.get().mIsNeedOpenMic = !AvRoomDataManager.get().mIsNeedOpenMic;
            RtcEngineManager.get().setMuteClick(!RtcEngineManager.get().isMute);
            refreshMicButtons();
        }

        @Override
        public void refresh() {
            // Faces are allowed only for users on a mic or for the room owner.
            if (!AvRoomDataManager.get().isOnMic(currentUid) && !AvRoomDataManager.get().isRoomOwner()) {
                showToast("上麦才能发表情哦!");
                return;
            }
            // One dialog is reused until it is dismissed, and a second show is skipped while it is
            // visible.
            if (dynamicFaceDialog == null) {
                dynamicFaceDialog = new DynamicFaceDialog(getContext());
                dynamicFaceDialog.setOnDismissListener((dialog) -> dynamicFaceDialog = null);
            }
            if (!dynamicFaceDialog.isShowing()) {
                dynamicFaceDialog.show();
            }
        }

        @Override
        public void show() {
            //Send gift
            showGiftDialog((MicUserInfoBean) null);
        }

        @Override
        public void hide() {
            //Open the hall and message page
            HallAndMsgActivity.start(getActivity());

        }

        @Override
        public void release() {
            //Show input message
            inputLayout.setVisibility(View.VISIBLE);
            // Focus is requested before showInputPanel so the delayed keyboard call finds the edit
            // box focused.
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            showInputPanel();

        }

        @Override
        public void detachFrom(BottomView parent) {
            // Flips remote mute, then redraws the button from the new flag.
            RtcEngineManager.get().setRemoteMuteClick(!RtcEngineManager.get().isRemoteMute);
            refreshRemoteMuteButton();
        }

        @Override
        public void setContentView(View view) {
            if (view != null) {
                // The player is created once and reused; every non-null view is attached to it.
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer2(context);
                }
                audioPlayer.attach(view);
            }
        }
    }

    @Override
    public void onGiftSelected(GiftInfo giftInfo, long uid, int count, String boardGoldHint, int mode, int hasTie) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (giftInfo == null) {
            return;
        }
        // Modes 0 and 2 send with the seventh argument false, mode 1 with true; any other mode
        // sends nothing.
        switch (mode) {
            case 0:
            case 2:
                GiftModel.get().sendRoomGift(
                        giftInfo.getGiftId(),
                        uid,
                        roomInfo.getUid(),
                        count,
                        giftInfo.getGoldPrice(),
                        boardGoldHint,
                        false,
                        false).subscribe();
                break;
            case 1:
                GiftModel.get().sendRoomGift(
                        giftInfo.getGiftId(),
                        uid,
                        roomInfo.getUid(),
                        count,
                        giftInfo.getGoldPrice(),
                        boardGoldHint,
                        true,
                        false).subscribe();
                break;
        }
    }


    @Override
    public void onGiftSent(long selectedUid, int selectedNum, int selectGiftLayout) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Sends to selectedUid with gift id 0, count 1, price 0, an empty hint and both flags
        // true; the room must be current.
        GiftModel.get().sendRoomGift(
                0,
                selectedUid,
                roomInfo.getUid(),
                1,
                0,
                "",
                true,
                true).subscribe();
    }


    @Override
    public void onGiftSentToMics(GiftInfo giftInfo, List<MicMemberInfo> selectMicInfoList, int number, String boardGoldHint, int sendMode) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || selectMicInfoList == null || selectMicInfoList.size() < 1) {
            return;
        }

        // Joins the selected uids with commas; uids 11, 22 and 33 give "11,22,33". The size check
        // above ensures there is a trailing comma to delete.
        StringBuilder allUidStr = new StringBuilder();
        for (int i = 0; i < selectMicInfoList.size(); i++) {
            allUidStr.append(selectMicInfoList.get(i).getUid()).append(",");
        }
        allUidStr.deleteCharAt(allUidStr.length() - 1);

        // Mode 0 sends a multi common gift with the gold price, mode 1 a multi knap gift without
        // it; both pass the recipient count. Other modes send nothing.
        switch (sendMode) {
            case 0:
                GiftModel.get().sendRoomMultiCommonGift(
                        giftInfo.getGiftId(),
                        allUidStr.toString(),
                        roomInfo.getUid(),
                        number,
                        giftInfo.getGoldPrice(),
                        boardGoldHint,
                        selectMicInfoList.size()).subscribe();
                break;
            case 1:
                GiftModel.get().sendRoomMultiKnapGift(
                        giftInfo.getGiftId(),
                        allUidStr.toString(),
                        roomInfo.getUid(),
                        number,
                        boardGoldHint,
                        selectMicInfoList.size()).subscribe();
                break;
        }
    }

    /**
     * The progress dialog shown here is dismissed by clearCharmValueSuccess or
     * clearCharmValueFaile.
     */
    public void clearCharm(long uid, long charmValue) {
        getDialogManager().showProgressDialog(context, getString(R.string.waiting_text));
        getMvpPresenter().clearCharmValue(uid, charmValue);
    }

    @Override
    public void onMicUserInfo(MicUserInfoBean userInfo) {
        // Opens the gift dialog with the supplied mic user as the recipient.
        showGiftDialog(userInfo);
    }

    /**
     * A plain click on a seat goes to the presenter's lockMicroClick with the position only.
     */
    @Override
    public void onMicItemClick(int res, int position) {
        //Mic Click
        getMvpPresenter().lockMicroClick(position);
    }
}
