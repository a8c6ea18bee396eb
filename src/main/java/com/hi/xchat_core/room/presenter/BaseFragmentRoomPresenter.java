/*
 * Presenter for a voice-room fragment that turns taps on mic seats and avatars into either a
 * dialog on the attached view or a server call through ApiManage. It also fetches room data such
 * as room info, banners, follow state, charm values, the top three and box settings, and passes
 * the results back to the view. The seat actions read the current room from
 * AvRoomDataManager.mCurrentRoomInfo and do nothing when it is null. Most requests are added to
 * mDisposables from BaseMvpPresenter, and each view callback first checks that a view is still
 * attached. Two boolean flags let only one lock request and one unlock request run at a time, and
 * a disposable plus a flag merge overlapping charm-value refreshes.
 */
package com.hi.xchat_core.room.presenter;

import android.util.SparseArray;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicUserManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.HomePartyModel;
import com.hi.xchat_core.room.view.IBaseRoomFragmentView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 房间基类Presenter
 */
public class BaseFragmentRoomPresenter<V extends IBaseRoomFragmentView> extends
        BaseMvpPresenter<V> {
    /**
     * Model used for the invitation message, box settings and room info requests.
     */
    protected final HomePartyModel mHomePartyMode = new HomePartyModel();
    /**
     * Handle of the charm-list request in flight. requestRoomCharmValue checks it to decide
     * whether to start a new request or to queue one more refresh.
     */
    private Disposable charmValueDisposable;
    // 请求成功的  锁位状态
    private boolean mIsLockMicPosResultSuccess = true;
    // 解位状态
    private boolean mIsUnLockMicPosResultSuccess = true;
    /**
     * Latest uid passed to requestRoomCharmValue. The queued refresh re-reads it, so it uses the
     * newest uid even if an older request is the one finishing.
     */
    private long mRoomUid = 0L;
    /**
     * Set when a charm refresh is asked for while a request is in flight. The finishing request
     * then drops its own result and runs one more request.
     */
    private boolean isRequestCharmValue = false;

    /**
     * Shared by owners and admins: it opens the management dialog for a seat. If AvRoomDataManager
     * has no queue entry for that position, it shows nothing.
     */
    private void onOwnerUpMicroClick(int type, int micPosition, long currentUid) {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get()
                .getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) {
            return;
        }
        if (getMvpView() != null) {
            getMvpView().showOwnerClickDialog(type, roomQueueInfo.mRoomMicInfo, micPosition, currentUid);
        }

    }


    /**
     * Builds the action list for a tap on a seated user's avatar from keyed items that the view
     * supplies. The items added depend on the viewer's role, on whether the tapped user is the
     * viewer, an admin or the owner, and on the seat's mute state.
     */
    public void avatarClick(int type, int micPosition) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) {
            // When the seat has no queue entry, it posts a RoomEvent with event code 48 on the
            // chat-room event stream instead of showing a dialog.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(48));
            return;
        }
        //mic 麦上的用户基本信息
        MicUserInfoBean mic = roomQueueInfo.userInfoBean;
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        if (mic == null || roomMicInfo == null) {
            return;
        }

        // Objects.equals works when mic.userId is null; a null id just counts as not the viewer.
        // The current uid is turned into a String because userId is compared as a String.
        boolean isMe = Objects.equals(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()), mic.userId);
        //是不是管理员
        boolean isManager = AvRoomDataManager.get().isRoomAdmin(mic.userId);

            // Only the admin branch below uses this; there, an admin tapping the owner gets the
            // same reduced list as when tapping another admin.
            boolean isRoomOwner = AvRoomDataManager.get().isRoomOwner(mic.userId);

        List buttonItemList = new ArrayList<>();
        // Returns before asking the view for its items, because the SparseArray comes from the
        // view itself.
        if (getMvpView() == null)
            return;

        SparseArray stringSparseArray = getMvpView().getAvatarButtonItemList(micPosition, mic, currentRoomInfo);

        // Key 16 comes first in every role. SparseArray.get returns null for a key the view did
        // not put in, and that null would be added to the list as is.
        buttonItemList.add(stringSparseArray.get(16));

        // The no-argument isRoomOwner()/isRoomAdmin() checks choose the branch by the viewer's
        // role, while the checks with a userId above test the tapped user.
        if (AvRoomDataManager.get().isRoomOwner()) {
            if (isMe) {
                //如果当前登录的人是房主，且在房主头像上。操作的人是自己
                buttonItemList.add(stringSparseArray.get(5));
                if (roomMicInfo.isMicMute()) {
                    //当前麦位被禁麦了
                    buttonItemList.add(stringSparseArray.get(6));
                }
            } else {
                // Example: an owner taps an ordinary, unmuted user and gets keys 16, 1, 15, 2, 10,
                // 7, 8 in that order. If the user is muted, 6 replaces 10; if the user is an
                // admin, 11 replaces 7.
                buttonItemList.add(stringSparseArray.get(1));
                buttonItemList.add(stringSparseArray.get(15));

                buttonItemList.add(stringSparseArray.get(2));
                //判断被点击人是否被禁麦
                if (roomMicInfo.isMicMute()) {
                    buttonItemList.add(stringSparseArray.get(6));
                } else {
                    buttonItemList.add(stringSparseArray.get(10));
                }
                //判断是不是管理员
                if (isManager) {
                    buttonItemList.add(stringSparseArray.get(11));
                } else {
                    buttonItemList.add(stringSparseArray.get(7));
                }

                buttonItemList.add(stringSparseArray.get(8));
            }
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            if (isMe) {
                //当前登录用户是管理员
                buttonItemList.add(stringSparseArray.get(5));
                if (roomMicInfo.isMicMute()) {
                    buttonItemList.add(stringSparseArray.get(6));
                }
            } else {
                //管理点击其他人的
                buttonItemList.add(stringSparseArray.get(1));

                buttonItemList.add(stringSparseArray.get(15));
                // An admin tapping another admin or the owner gets only 16, 1, 15, plus 6 if that
                // seat is muted. Tapping an ordinary user adds 2, then 6 or 10, then 8.
                if (isManager || isRoomOwner) {
                    //管理点击管理员
                    if (roomMicInfo.isMicMute()) {
                        //被点击的管理员被禁麦了
                        buttonItemList.add(stringSparseArray.get(6));
                    }
                } else {
                    buttonItemList.add(stringSparseArray.get(2));
                    if (roomMicInfo.isMicMute()) {
                        buttonItemList.add(stringSparseArray.get(6));
                    } else {
                        buttonItemList.add(stringSparseArray.get(10));
                    }
                    buttonItemList.add(stringSparseArray.get(8));
                }
            }
        } else {
            // A viewer who is neither owner nor admin gets 16 and 5 on their own avatar, or 16, 1
            // and 15 on anyone else's. The mute state is not checked here.
            if (isMe) {
                buttonItemList.add(stringSparseArray.get(5));
            } else {
                buttonItemList.add(stringSparseArray.get(1));
                buttonItemList.add(stringSparseArray.get(15));
            }

        }
        if (getMvpView() != null) {
            getMvpView().showMicAvatarClickDialog(buttonItemList, mic.userId, type);
        }
    }

    /**
     * 点击麦位图标 ,关麦
     */
    public void closeMicroPhone(int micPosition) {
        // Sends "micState" = 1 for the seat; openMicroPhone sends 0 to the same endpoint. The
        // result is only logged, with the room uid in the message.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }

        mDisposables.add(ApiManage.micLockAndForbid(
                currentRoomInfo.getUid(),
                micPosition,
                "micState",
                1,
                new ResultCallback<List<GetMicsResponse>>() {
                    @Override
                    public void onFail(int code, String error) {
                        Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(currentRoomInfo.getUid()), error);
                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> responses) {
                        Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(currentRoomInfo.getUid()), responses);
                    }
                }));
    }

    /**
     * 点击麦位图标 ,下麦
     */
    public void downMicroPhone(long account, int position, boolean isOutMic) {
        // Only the room uid and account reach requestDownMic.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        requestDownMic(currentRoomInfo.getUid(), account);
    }

    public void followRoomOwner(long account) {
        // Sends the viewer's uid and the target account as strings, with the fixed value "1" as
        // the third argument. Errors and success both go to the view.
        mDisposables.add(ApiManage.updateFollowStatus(
                CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "",
                account + "",
                "1",
                new ResultCallback<String>() {

                    @Override
                    public void onFail(int code, String error) {
                        if (mMvpView != null) {
                            mMvpView.showErrorInfo(code, error);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mMvpView != null) {
                            mMvpView.followSuccess();
                        }
                    }
                }));
    }

    public void getActivityBanner(int type) {
        // Passes the banner list and the error code and text to the view unchanged; it does not
        // filter or cache them.
        mDisposables.add(ApiManage.getActivityBanner(type, new ResultCallback<List<BannerInfo>>() {

            @Override
            public void onFail(int code, String error) {
                if (mMvpView != null) {
                    mMvpView.showErrorInfo(code, error);
                }
            }

            @Override
            public void onSuccess(List<BannerInfo> activityInfos) {
                if (mMvpView != null) {
                    mMvpView.getBannerActivities(activityInfos);
                }
            }
        }));
    }

    public void getIsFollow(long account) {
        // A failure is ignored, so the view receives no follow state in that case.
        mDisposables.add(ApiManage.isFollow(
                CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "",
                account + "",
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isFollow) {
                        if (mMvpView != null) {
                            mMvpView.requestFollowState(isFollow);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                }));
    }

    /**
     * 点击麦位图标,邀请上麦
     */
    public void inviteMicroPhone(long account, int micPosition) {

        // Nothing is sent if the target is already on a mic.
        if (AvRoomDataManager.get().isOnMic(account)) {
            return;
        }
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The caller asks the server to put account on micPosition, with the viewer's uid as the
        // operator. A failure is silently dropped.
        mDisposables.add(ApiManage.upMic(currentRoomInfo.getUid(),
                currentUid,
                account,
                micPosition, new ResultCallback<List<GetMicsResponse>>() {
                    @Override
                    public void onFail(int code, String error) {
                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> responses) {
                        // After the seat change succeeds, an invitation goes through
                        // HomePartyModel unless the target is the owner. The result of that second
                        // call is only logged.
                        if (!AvRoomDataManager.get().isOwner(account)) {

                            mDisposables.add(mHomePartyMode.inviteMicroPhone(account, micPosition)
                                    .subscribe((wrapper, throwable) -> {
                                        if (throwable != null) {
                                            Logger.i("邀请用户%d上麦失败!!!" + account);
                                        } else {
                                            Logger.i("邀请用户%d上麦成功!!!" + account);
                                        }
                                    }));
                        }
                    }
                }));


    }

    /**
     * 点击麦位图标
     */
    public void lockMicroClick(int type, int micPosition) {
        // Opens the same management dialog as onOwnerUpMicroClick, but only for the owner or an
        // admin; for other users the tap does nothing.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        if (AvRoomDataManager.get().isRoomOwner(currentUid) || AvRoomDataManager.get().isRoomAdmin(currentUid + "")) {
            //房主和管理可以管理所有麦位
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(
                    micPosition);
            if(roomQueueInfo==null) {
                return;
            }
            if (getMvpView() != null) {
                getMvpView().showOwnerClickDialog(type, roomQueueInfo.mRoomMicInfo, micPosition, currentUid);
            }
        }
    }


    /**
     * 点击麦位图标 ,锁麦位
     */
    public void lockMicroPhone(int micPosition, long currentUid) {
        // The room check comes before the guard, so a missing room never leaves the flag set to
        // false. No role check happens here; lockMicroClick does it before showing the dialog.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        //防止多次点击调用多次的接口
        if (!mIsLockMicPosResultSuccess) {
            return;
        }
        // Cleared before the request starts, and set back to true in both callbacks. Until one of
        // them runs, later lock taps return at the guard above.
        mIsLockMicPosResultSuccess = false;
        mDisposables.add(ApiManage.micLockAndForbid(
                currentRoomInfo.getUid(),
                micPosition,
                "posState",
                1,
                new ResultCallback<List<GetMicsResponse>>() {
                    @Override
                    public void onFail(int code, String error) {
                        Logger.e("用户%1$s锁坑失败: %2$s", String.valueOf(currentUid), error);
                        mIsLockMicPosResultSuccess = true;
                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> responses) {
                        Logger.d("用户%1$s锁坑成功: %2$s", String.valueOf(currentUid), responses);
                        mIsLockMicPosResultSuccess = true;
                    }
                }));
    }

    /**
     * 点击麦位图标
     */
    public void microPhonePositionClick(int type, int micPosition) {
        // Owners and admins get the management dialog; any other user asks to take the tapped seat
        // for themselves, with their own uid as both operator and target.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        if (AvRoomDataManager.get().isRoomOwner(currentUid) || AvRoomDataManager.get().isRoomAdmin(currentUid + "")) {
            //房主和管理可以管理所有麦位
            onOwnerUpMicroClick(type, micPosition, currentUid);
        } else {
            // The uid is turned into a String here and parsed back to a long in upMicroPhone.
            upMicroPhone(micPosition, currentUid + "", false);
        }
    }

    /**
     * 点击麦位图标 ,开麦
     */
    public void openMicroPhone(int micPosition) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        // Same call as closeMicroPhone, but with "micState" = 0.
        mDisposables.add(ApiManage.micLockAndForbid(
                currentRoomInfo.getUid(),
                micPosition,
                "micState",
                0,
                new ResultCallback<List<GetMicsResponse>>() {
                    @Override
                    public void onFail(int code, String error) {
                        Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(currentRoomInfo.getUid()), error);
                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> responses) {
                        Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(currentRoomInfo.getUid()), responses);
                    }
                }));
    }

    public void requestBoxSwitchInfo(long roomUid) {

        // The data reaches the view only when ServiceResult.isSuccess() is true; an unsuccessful
        // result or a failure leaves the view unchanged.
        mHomePartyMode.requestBoxSwitchInfo(roomUid).subscribe(new OldHttpObserver<ServiceResult<BoxInfo>>() {
            @Override
            public void onSuccess(ServiceResult<BoxInfo> boxInfo) {
                if (boxInfo.isSuccess() && getMvpView() != null) {
                    getMvpView().requestBoxSwitchInfoSuccess(boxInfo.getData());
                }
            }

            @Override
            public void onFail(RequestError requestError) {

            }
        });
    }

    /**
     * uid is the room uid and userUid is the user taken off the mic; the viewer's uid is sent as
     * the operator. The result is ignored because both callbacks are empty.
     */
    public void requestDownMic(long uid, long userUid) {
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        mDisposables.add(ApiManage.downMic(uid, currentUid, userUid,
                new ResultCallback<List<GetMicsResponse>>() {

                    @Override
                    public void onFail(int code, String error) {
                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> responses) {
                    }
                }));
    }

    /**
     * Merges overlapping refreshes. Example: a call with uid A starts a request, then a call with
     * uid B arrives while it runs. B only sets the flag and stores B. When A's request succeeds,
     * its list is dropped and the request starts again with B.
     */
    public void requestRoomCharmValue(long uid) {
        this.mRoomUid = uid;
        // A second call during a request only marks a refresh as pending and returns early; it
        // never starts a parallel request.
        if (charmValueDisposable != null && !charmValueDisposable.isDisposed()) {
            isRequestCharmValue = true;
            return;
        }
        charmValueDisposable = ApiManage.roomCharmList(
                uid,
                CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), new ResultCallback<List<RoomCharmResponse>>() {
                    @Override
                    public void onSuccess(List<RoomCharmResponse> list) {

                        if (isRequestCharmValue) {
                            isRequestCharmValue = false;
                            Logger.e("再次刷新魅力值");
                            // The recursive call starts a new request only if the old disposable
                            // already reports disposed. If it does not, the call sets the flag
                            // again, and there is no request left whose success would clear it.
                            requestRoomCharmValue(mRoomUid);
                            return;
                        }

                        // A null list leaves CharmValueManager and the view unchanged; a non-null
                        // list is added to the manager before the view is told to refresh.
                        if (list != null) {
                            CharmValueManager.getInstance().addCharmValue(list);

                            if (getMvpView() != null) {
                                getMvpView().requestCharmValueSuccess();
                            }
                        }


                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });

        // The handle is also added to mDisposables so that it goes away together with the
        // presenter's other requests.
        mDisposables.add(charmValueDisposable);
    }

    public void requestRoomInfo(long uid) {
        // On failure, the view gets nothing.
        mHomePartyMode.requestRoomInfo(uid, new ResultCallback<RoomInfo>() {

            @Override
            public void onSuccess(RoomInfo roomInfo) {
                if (getMvpView() != null) {
                    getMvpView().requestRoomInfoSuccess(roomInfo);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * Low-level seat request: uid is the room, userUid is the user to seat and position is the
     * target seat, with the viewer's uid as operator. Both callbacks are empty.
     */
    public void requestUpMic(long uid, long userUid, int position) {
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        mDisposables.add(ApiManage.upMic(uid,
                currentUid,
                userUid, position, new ResultCallback<List<GetMicsResponse>>() {

                    @Override
                    public void onFail(int code, String error) {

                    }

                    @Override
                    public void onSuccess(List<GetMicsResponse> responses) {

                    }
                }));
    }

    public void topThreeRank() {
        // The room uid comes from AvRoomDataManager.getCurrentRoomUId() rather than from a
        // parameter.
        mDisposables.add(ApiManage.getRoomTopThree(
                AvRoomDataManager.get().getCurrentRoomUId(),
                new ResultCallback<ArrayList<UserInfo>>() {

                    @Override
                    public void onFail(int code, String error) {

                    }

                    @Override
                    public void onSuccess(ArrayList<UserInfo> userInfos) {
                        if (getMvpView() != null) {
                            getMvpView().requestRankTopThree(userInfos);
                        }
                    }
                }));
    }

    /**
     * 点击麦位图标 ,解除 锁麦位
     */
    public void unLockMicroPhone(int micPosition) {
        //防止多次点击调用多次的接口
        if (!mIsUnLockMicPosResultSuccess) {
            // The guard comes before the room and role checks. The flag only goes to false when a
            // request is actually sent, so a refused tap never blocks later ones.
            return;
        }
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        String id = String.valueOf(currentRoomInfo.getUid());
        // This role check uses the no-argument isRoomAdmin() and the owner check on the viewer's
        // uid, while lockMicroClick checks admin status with the uid as a String.
        if (AvRoomDataManager.get().isRoomAdmin() || AvRoomDataManager.get().isRoomOwner(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid())) {
            mIsUnLockMicPosResultSuccess = false;
            // Sends "posState" = 0, the reverse of the 1 that lockMicroPhone sends. Both callbacks
            // log the room uid captured in id and release the guard.
            mDisposables.add(ApiManage.micLockAndForbid(
                    currentRoomInfo.getUid(),
                    micPosition,
                    "posState",
                    0,
                    new ResultCallback<List<GetMicsResponse>>() {
                        @Override
                        public void onFail(int code, String error) {
                            Logger.i("用户%1$s解麦失败: %2$s", id, error);
                            mIsUnLockMicPosResultSuccess = true;
                        }

                        @Override
                        public void onSuccess(List<GetMicsResponse> responses) {
                            Logger.i("用户%1$s解麦成功: %2$s", id, responses);
                            mIsUnLockMicPosResultSuccess = true;
                        }
                    }));
        }
    }

    /**
     * 上麦 传的account是字符串类型
     */
    public void upMicroPhone(int micPosition, String account, boolean isAutoInvite) {

        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        // Long.valueOf throws NumberFormatException if account is not a valid decimal long, so the
        // caller must pass a numeric uid.
        requestUpMic(currentRoomInfo.getUid(), Long.valueOf(account),
                micPosition);
    }


    public void updateMicUserInfo(UpdateUserAttachment updateUserAttachment) {
        if (updateUserAttachment != null && updateUserAttachment.userInfo != null) {
            // The seats are redrawn only when MicUserManager reports that it changed a stored seat
            // user and a view is attached.
            if (MicUserManager.getInstance().uploadMicUerInfo(updateUserAttachment.userInfo) && getMvpView() != null) {
                getMvpView().refreshMicPosition();
                // The local user cache is updated only when the changed user is the viewer. This
                // step sits inside the redraw check, so it also needs a view and a reported
                // change.
                if (CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == updateUserAttachment.userInfo.getUid()) {
                    UserInfoCacheManager.getInstance().updateUserInfo(updateUserAttachment.userInfo);
                }
            }
        }

    }

}
