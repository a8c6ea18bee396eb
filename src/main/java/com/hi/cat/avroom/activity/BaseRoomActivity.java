/*
 * Shared base for room screens. onCreate reads the follow uid and RoomInfo from the extras written
 * by startRoomActivity, shows loading, then runs initData. initData subscribes to IM chat room
 * events until DESTROY and either starts entry or, if this room is already joined, just shows the
 * content fragment. Entry goes through requestRoomInfoSuccessView: a blacklist flag fails, a
 * password opens a dialog, and otherwise the presenter calls userRoomIn. The presenter then
 * answers with enterRoomSuccess or enterRoomFail. Every room event passes through handleRoomEvent
 * before it is forwarded to the subclass's onRoomEvent.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hi.cat.avroom.fragment.InputPwdDialogFragment;
import com.hi.cat.avroom.widget.GlobalNoticeView;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.SvgaManager;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.im.room.IIMRoomCoreClient;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicApiInfoManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.SeedBeanManager;
import com.hi.xchat_core.noble.NobleUtil;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.BaseRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomView;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p> 房间底层 </p>
 *
 */
public abstract class BaseRoomActivity<V extends IBaseRoomView, P extends BaseRoomPresenter<V>> extends BaseMvpActivity<V, P> implements IBaseRoomView {

    /**
     * Starts as the copy from the intent. It is replaced by the server's result in
     * requestRoomInfoSuccessView and by the manager's current room when event 1 arrives.
     */
    protected RoomInfo roomInfo;
    /**
     * Uid of the room being entered, taken from the intent's RoomInfo. The global notice click
     * listener can retarget it to another room.
     */
    private long roomUid;
    /**
     * Stays -1 only until onCreate reads the extra. Bundle.getLong returns 0 when the key is
     * absent. The value is passed unchanged to userRoomIn.
     */
    long followUid = -1L;
    private String backPic;

    SVGAImageView backgroundView;
    /**
     * Content fragment, created lazily by createContentFragment. It is removed and set to null
     * when the user switches rooms from a global notice, so the next showRoomFragment builds a
     * fresh one.
     */
    public androidx.fragment.app.Fragment fragment;
    /**
     * Only assigned when the password dialog is shown. It is dismissed whenever the loading dialog
     * is.
     */
    InputPwdDialogFragment pwdDialog;
    /**
     * Last background URL applied. loadBackground compares against it so that repeated calls with
     * the same URL do not reload the image or animation.
     */
    private String currentBackPic;

    private void initData() {
        // The background from the intent is drawn first, so the room has a backdrop before any
        // network round trip finishes.
        loadBackground(backPic);
        // bindUntilEvent(DESTROY) ends the subscription with the activity, so events never reach a
        // destroyed screen.
        IMNetEaseManager
                .get()
                .getChatRoomEventObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<RoomEvent>) event -> handleRoomEvent(event));
        // True for a fresh entry or a switch to a different room, and then the join flow runs. The
        // intent copy of RoomInfo is used when present, and otherwise room info is fetched from
        // the server.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            if (roomInfo == null) {
                requestRoomInfo();
            } else {
                requestRoomInfoSuccessView(roomInfo);
            }
        } else {
            // Already inside this room, so the fragment is shown from the manager's current room
            // without joining again.
            showRoomFragment();
        }
    }

    /**
     * 显示房间
     */
    private void showRoomFragment() {
        // Reads the manager's current room rather than the roomInfo field. If the manager has no
        // current room, no fragment is attached, but the loading dialog is still dismissed below.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (null != mCurrentRoomInfo) {
            loadBackground(mCurrentRoomInfo.getBackPic());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (fragment == null) {
                fragment = createContentFragment();
            }
            // commitAllowingStateLoss does not throw when a callback arrives after
            // onSaveInstanceState. In that case the transaction may be lost if the activity is
            // restored.
            ft.replace(R.id.main_container, fragment).commitAllowingStateLoss();
        }
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        // Closes both the general loading dialog and any password dialog, so a finished entry
        // attempt leaves neither on screen.
        getDialogManager().dismissDialog();
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
    }

    public void loadBackground(String backPic) {
        // clearAnimation runs before the type check. A null or empty URL, or a resource type other
        // than 2 or 4, therefore keeps the current picture without changes.
        backgroundView.clearAnimation();
        if (!TextUtils.isEmpty(backPic)) {
            int typeImagUrl = NobleUtil.getResourceType(backPic);
            // 2: 静态图片, 4: svga 动画
            if (typeImagUrl == 2) {
                // With the same URL as last time nothing is reloaded. For example, two
                // background-update events carrying one URL trigger only one load.
                if (!backPic.equals(currentBackPic)) {
                    // The URL is recorded before loading, so a failed load is not retried for the
                    // same string.
                    currentBackPic = backPic;
                    ImageLoader.loadImage(currentBackPic, R.drawable.bg_room_default, backgroundView);
                }
            } else if (typeImagUrl == 4) {
                if (!backPic.equals(currentBackPic)) {
                    currentBackPic = backPic;
                    try {
                        // Parsing happens through SvgaManager, and the result is delivered to
                        // RoomSvgaCallback, which holds this activity.
                        SvgaManager.getInstance().getParser().parse(new URL(currentBackPic), new RoomSvgaCallback(this));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /***************************************************************************************/

    @Override
    public void enterRoomFail(int code, String message) {
        dismissLoadingDialog();
        // Shared room state is released before finishing, so a failed entry leaves no current room
        // behind.
        AvRoomDataManager.get().release();
        toast(message);
        finish();
    }

    @Override
    public void enterRoomSuccess() {
        dismissLoadingDialog();
        // The fragment is attached first, and then the presenter is asked for the normal chat
        // member list.
        showRoomFragment();
        ((BaseRoomPresenter) getMvpPresenter()).getNormalChatMember();
    }

    @Override
    public void exitRoom(RoomInfo info) {
        // Finishes only when the exited room has the same uid as this screen's room. Exits from
        // other rooms are ignored.
        if (info != null && info.getUid() == roomUid) {
            finish();
        }
    }

    @Override
    protected boolean canShowOpenBoxNotice() {
        // Open-box notices are suppressed while the seed bean page is open.
        return !SeedBeanManager.getInstance().isOpenSeedBeanPageing();
    }

    public void showRechargeDialog() {
        // The charge flow runs in RoomChargeAction when the user confirms the dialog.
        getDialogManager().showOkCancelDialog("余额不足，是否充值", true, new RoomChargeAction(this));
    }

    /***************************************************************************************/

    public void leaveRoom() {
        // The presenter's exitRoom runs before finish, so the room is left even though the screen
        // is closing.
        getMvpPresenter().exitRoom();
        finish();
    }

    /***************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_room);
        StatusBarUtils.initStatusBar(this);
        // Keeps the display on for the whole time the room is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getIntent().getExtras();
        // These keys must match the ones written by startRoomActivity. Both extras are required,
        // because the room uid and background are read from roomInfo straight away.
        followUid = bundle.getLong("bundle_key_follow_uid");
        roomInfo = bundle.getParcelable("bundle_key_room_info_bean");
        roomUid = roomInfo.getUid();
        backPic = roomInfo.getBackPic();
        // backgroundView must be found before initData, because initData's first step draws on it.
        backgroundView = findViewById(R.id.svga_image_view_bg);
        // Loading is shown here and hidden by dismissLoadingDialog on success, failure, or when
        // the fragment is shown.
        showLoading();
        initData();
    }

    @Override
    protected void onDestroy() {
        getDialogManager().dismissDialog();
        // The password dialog is dismissed only while it is still attached and the activity is not
        // finishing.
        if (pwdDialog != null && pwdDialog.isAdded() && !isFinishing()) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
        // Stops any running SVGA background before the base class destroys the activity.
        if (backgroundView.isAnimating()) {
            backgroundView.clearAnimation();
        }
        super.onDestroy();
    }

    /**************************************************************************************/

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // A logout from the auth client releases the shared room data and closes the room.
        AvRoomDataManager.get().release();
        finish();
    }

    @CoreEvent(coreClientClass = IIMRoomCoreClient.class)
    public void onUpdateMyRoomRoleFail() {
        toast("操作太频繁，请30秒后再试");
    }

    @Override
    public void requestRoomInfoFailView(String string) {
        // Dismisses the dialog and shows the server's message before closing, since nothing can be
        // entered without room info.
        getDialogManager().dismissDialog();
        toast(string);
        finish();
    }

    @Override
    public void requestRoomInfoSuccessView(RoomInfo roomInfo) {
        // A null result is ignored, so the loading dialog stays up.
        if (roomInfo == null) {
            return;
        }
        this.roomInfo = roomInfo;
        // Blacklisted users go through enterRoomFail with code 400, which releases state and
        // finishes.
        if (roomInfo.isRoomBlackState()) {
            enterRoomFail(400, "您已被管理员拉黑");
        } else {
            long currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
            //有密码的房间,并且当前用户不是房主也不是管理员
            if (roomInfo.hasPassword && currentUid != roomInfo.getUid() && !roomInfo.manager) {
                // Showing a dialog on an activity that is closing is skipped.
                if (isFinishing()) {
                    return;
                }
                showPasswordDialog(roomInfo);
            } else {
                // Joins with an empty password, and only when this counts as a fresh entry or a
                // room switch. Otherwise nothing further happens here.
                if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid())) {
                    getMvpPresenter().userRoomIn(roomInfo, "", followUid);
                }
            }
        }
    }

    @Override
    public void showBlackEnterRoomView() {
        // Same teardown as enterRoomFail, but with the blacklist string as the message.
        dismissLoadingDialog();
        AvRoomDataManager.get().release();
        toast(getString(R.string.add_black_list));
        finish();
    }

    /***************************************************************************************/

    public static void startRoomActivity(Context context, RoomInfo roomInfo, long followuid, Class<?> mClass) {
        // A null context makes this a no-op. mClass chooses the room subclass to open.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, mClass);
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_follow_uid", followuid);
        bundle.putParcelable("bundle_key_room_info_bean", roomInfo);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the room from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*************************************************************************************************************************************/

    private void handleRoomEvent(RoomEvent roomEvent) {
        // A null event or code 0 is dropped, and then not even onRoomEvent sees it.
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }

        switch (roomEvent.getEvent()) {
            case 1:
                //房间信息获取成功
                handleRoomEntered();
                break;
            case 10: {
                //房间背景更新
                RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (mCurrentRoomInfo != null) {
                    loadBackground(mCurrentRoomInfo.getBackPic());
                }
                break;
            }
            case 11:
            case 12:
                // The toast appears only when the manager reports the event's account as owner.
                // Code 11 and code 12 show different strings.
                if (AvRoomDataManager.get().isOwner(roomEvent.getAccount())) {
                    if (roomEvent.getEvent() == 11) {
                        toast(R.string.set_room_manager);
                    } else if (roomEvent.getEvent() == 12) {
                        toast(R.string.remove_room_manager);
                    }
                }
                break;
            case 54:
                //礼物过期
                showGiftExpired();
                break;
            case 38:
                toast("当前网络不稳定，请检查网络");
                break;
            case 1009:
                //退出房间清空座位列表
                MicApiInfoManager.getInstance().stopPollingMic();
                leaveRoom();
                break;
            case 2:
                handleKickOut(roomEvent.getReason());
                break;
            case 16:
                showRechargeDialog();
                break;
            default:
                break;
        }
        // Every non-zero event reaches the subclass after the built-in handling, including codes
        // the switch ignores and events that already finished the activity.
        onRoomEvent(roomEvent);
    }

    private void handleRoomEntered() {
        // The field is refreshed from the manager, so later code sees the room the server
        // confirmed.
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        Logger.i("进入房间成功：" + roomInfo.getRoomId());
        dismissLoadingDialog();
    }

    public abstract void onRoomEvent(RoomEvent roomEvent);

    private void showGiftExpired() {
        toast("该礼物已过期");
    }

    private void handleKickOut(ChatRoomKickOutEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        ChatRoomKickOutEvent.ChatRoomKickOutReason reason = event.getReason();
        // The dialog is dismissed for any reason, but only the blacklist and manager-kick reasons
        // toast and close the room. Other reasons keep the user in the room.
        getDialogManager().dismissDialog();
        if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {
            toast(getString(R.string.add_black_list));
            finish();
        } else if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            toast(getString(R.string.kick_member_by_manager));
            finish();
        }
    }

    private void showPasswordDialog(RoomInfo roomInfo) {
        //destroyed确认
        if (!isValid()) {
            return;
        }
        // Once state is saved, DialogFragment.show would throw, so the room is closed instead of
        // asking for a password.
        if (stateSaved) {
            finish();
            return;
        }
        pwdDialog = InputPwdDialogFragment.newInstance(getString(R.string.input_pwd), getString(R.string.ok), getString(R.string.cancel));
        pwdDialog.show(getSupportFragmentManager(), "pwdDialog");
        // The listener gets the RoomInfo so it can finish the join with the typed password.
        pwdDialog.setOnDialogClickListener(new RoomPasswordListener(this, roomInfo));
    }

    private void requestRoomInfo() {
        // The answer arrives in requestRoomInfoSuccessView or requestRoomInfoFailView.
        getMvpPresenter().requestRoomInfoFromService(roomUid);
    }

    @Override
    protected GlobalNoticeView.WatchViewClickListener getWatchViewClickListener() {
        // p is the uid of the room picked from the notice. Nothing changes unless a current room
        // exists and p is a different room.
        return p -> {
            RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() != p) {
                roomUid = p;
                if (fragment != null) {
                    // The old content fragment is dropped, so the next showRoomFragment creates a
                    // fresh one for the new room.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    fragment = null;
                }
                backgroundView.clearAnimation();
            }
        };
    }

    /**
     * Supplies the subclass's room content, and is called only when no fragment is held.
     */
    public abstract Fragment createContentFragment();

}
