/*
 * Presenter for the room's mic seats. It reads the shared room state from AvRoomDataManager and
 * the viewer's uid from IAuthCore, decides which seat actions the viewer may take, and sends seat
 * requests through ApiManage: up, down, lock, unlock, mute and unmute. Results reach
 * IPersonFragmentRoomView only while a view is attached, so every callback checks getMvpView
 * first. Two idle flags stop duplicate lock and unlock requests. The charm value refresh folds
 * calls that arrive during a request into one follow-up request. onDestroyPresenter releases the
 * stored Rx subscriptions.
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
import com.hi.xchat_core.home.bean.BoxInfo;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.MicUserManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.HomePartyModel;
import com.hi.xchat_core.room.view.IPersonFragmentRoomView;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 麦序 的相关操作
 */
public class PersonFragmentRoomPresenter extends BaseMvpPresenter<IPersonFragmentRoomView> {

    /**
     * Holds the subscription for the invite message sent after a successful upMic in
     * inviteMicroPhone. Each new invite replaces it, and onDestroyPresenter disposes whichever one
     * is current.
     */
    private Disposable inviteMicDisposable;//邀请上麦
    /**
     * Subscription from refreshHatGiftInfo; each call overwrites it, and onDestroyPresenter
     * disposes the latest.
     */
    private Disposable refreshHatGiftDisposable;//刷新麦位帽子礼物

    /**
     * True means no lock request is in flight. lockMicroPhone clears it before calling the API and
     * both callbacks set it back, so a second tap during a pending request is dropped rather than
     * sent twice.
     */
    private boolean mIsLockMicPosResultSuccess = true;
    /**
     * Same idle flag for unLockMicroPhone, kept apart from the lock flag so a pending lock does
     * not block an unlock.
     */
    private boolean mIsUnLockMicPosResultSuccess = true;

    private final HomePartyModel mHomePartyMode = new HomePartyModel();
    private Disposable charmValueDisposable;//魅力值，为了处理频繁请求需要
    private Disposable unLoackMicDisposable;
    /**
     * Latest room uid given to requestRoomCharmValue. The follow-up request reads it, so a call
     * that arrives mid-request decides which room is asked next.
     */
    private long mRoomUid = 0L;
    /**
     * Set when requestRoomCharmValue is called while a previous request is still held. The success
     * callback then discards its own result and requests once more.
     */
    private boolean isRequestCharmValue = false;//是否需要再次请求魅力值

    /**
     * 房主点击麦上用户
     */
    private void onOwnerUpMicroClick(int source, int micPosition, long currentUid) {
        // No queue entry for this seat means there is nothing to manage, so no dialog opens.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) return;

        if (getMvpView() != null) {
            // lockMicroClick opens the same dialog. The seat's mic info, source and uid are passed
            // through unchanged.
            getMvpView().showOwnerClickDialog(source, roomQueueInfo.mRoomMicInfo, micPosition, currentUid);
        }
    }

    /**
     * Builds the action list for a tap on an occupied seat's avatar. Entries are taken from the
     * view's SparseArray by key, and list order is display order. Which keys are added depends on
     * the viewer's role (owner, admin or neither) and on the target (self, admin or owner,
     * ordinary user).
     */
    public void avatarClick(int source, int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;

        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) {
            // An empty seat posts RoomEvent code 48 to the chat room event stream instead of
            // opening a dialog.
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(48));
            return;
        }

        MicUserInfoBean userInfoBean = roomQueueInfo.userInfoBean;
        RoomMicInfo mRoomMicInfo = roomQueueInfo.mRoomMicInfo;

        if (userInfoBean == null || mRoomMicInfo == null) {
            return;
        }

        // Compared as strings because userId is a String, while getCurrentUid returns a long.
        boolean isCurrent = Objects.equals(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()), userInfoBean.userId);
        boolean micInfoisAdmin = AvRoomDataManager.get().isRoomAdmin(userInfoBean.userId);
        boolean micInfoisOwner = AvRoomDataManager.get().isRoomOwner(userInfoBean.userId);

        List buttonItemList = new ArrayList<>();
        if (getMvpView() == null) return;
        // The view owns the button objects; this method only picks keys.
        SparseArray buttonItemSparseArray = getMvpView().getAvatarButtonItemList(micPosition, userInfoBean, roomInfo);
        // Key 16 comes first for every viewer and every target.
        buttonItemList.add(buttonItemSparseArray.get(16));
        // 房主操作
        if (AvRoomDataManager.get().isRoomOwner()) {
            // Trace: the owner taps another user who is an admin on a muted seat. The list becomes
            // 16, 1, 15, 2, 6, 11, 8.
            if (!isCurrent) {

                buttonItemList.add(buttonItemSparseArray.get(1));//1-禁言
                buttonItemList.add(buttonItemSparseArray.get(15));//15-锁麦
                // 自己不能设置自己
                buttonItemList.add(buttonItemSparseArray.get(2));//2-设置/解除管理
                // 闭麦则显示开麦，开麦则显示闭麦
                buttonItemList.add(
                        mRoomMicInfo.isMicMute() ? buttonItemSparseArray.get(6) : buttonItemSparseArray.get(10));//10-闭麦 6-开麦
                // An admin target gets key 11 in this slot, an ordinary target gets key 7.
                buttonItemList.add(micInfoisAdmin ? buttonItemSparseArray.get(11) : buttonItemSparseArray.get(7));//11-下麦 7-踢房间

                buttonItemList.add(buttonItemSparseArray.get(8));// 8-查看位置
            } else {
                //当前是房主在麦上
                buttonItemList.add(buttonItemSparseArray.get(5)); //自己5-下麦
                // Only a muted seat adds the unmute entry; the owner's own seat never gets key 10.
                if (mRoomMicInfo.isMicMute()) {
                    //自己 如果麦位开启了静麦，显示取消静麦
                    buttonItemList.add(buttonItemSparseArray.get(6));//6-开麦
                }
            }
        } else if (AvRoomDataManager.get().isRoomAdmin()) {//房间管理员操作
            // An admin on their own seat sees the same entries as the owner on theirs: 16, 5 and,
            // when muted, 6.
            if (isCurrent) {
                buttonItemList.add(buttonItemSparseArray.get(5)); //自己5-下麦
                // 自己 如果麦位开启了静麦，显示取消静麦
                if (mRoomMicInfo.isMicMute()) {
                    buttonItemList.add(buttonItemSparseArray.get(6));//6-开麦
                }
            } else {
                // 别人
                buttonItemList.add(buttonItemSparseArray.get(1));//1-禁言
                buttonItemList.add(buttonItemSparseArray.get(15));//15-锁麦

                // An admin tapping another admin or the owner only gets 1, 15 and, if muted, 6.
                // The admin toggle, mute and key 8 are offered for ordinary users only. Example:
                // an admin taps the muted owner and sees 16, 1, 15, 6.
                if (micInfoisAdmin || micInfoisOwner) {//目标是管理或房主
                    //判断如果麦位开启了静麦
                    if (mRoomMicInfo.isMicMute()) {
                        buttonItemList.add(buttonItemSparseArray.get(6));//6-开麦
                    }
                } else {//目标是普通用户
                    buttonItemList.add(buttonItemSparseArray.get(2));//2-设置/解除管理
                    // 闭麦则显示开麦，开麦则显示闭麦
                    buttonItemList.add(
                            mRoomMicInfo.isMicMute() ? buttonItemSparseArray.get(6) : buttonItemSparseArray.get(10));//10-闭麦 6-开麦
                    buttonItemList.add(buttonItemSparseArray.get(8));// 8-查看位置
                }
            }
        } else {//非房主和管理员
            // Ordinary viewers get 16 and 5 on their own seat, or 16, 1, 15 on someone else's.
            if (isCurrent) {
                //当前是普通用户在麦上
                buttonItemList.add(buttonItemSparseArray.get(5)); //自己5-下麦
            } else {//不是当前用户
                buttonItemList.add(buttonItemSparseArray.get(1));//1-禁言
                buttonItemList.add(buttonItemSparseArray.get(15));//15-锁麦
            }
        }

        if (getMvpView() != null) {
            // The view receives the chosen list together with the target's userId and the original
            // source.
            getMvpView().showMicAvatarClickDialog(buttonItemList, userInfoBean.userId, source);
        }
    }

    public void clearCharmValue(long roomUid, long roomId) {
        // Sends the charm switch request. Once it succeeds, the same request is sent again with
        // the same arguments. Only the second response reaches clearCharmValueSuccess, while a
        // failure of either call goes to clearCharmValueFaile.
        ApiManage.requestCharmSwitch(roomUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), roomId, new ResultCallback<RequestCharmSwitch>() {
            @Override
            public void onSuccess(RequestCharmSwitch response) {

                ApiManage.requestCharmSwitch(roomUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), roomId, new ResultCallback<RequestCharmSwitch>() {
                    @Override
                    public void onSuccess(RequestCharmSwitch response) {
                        if (getMvpView() != null) {
                            getMvpView().clearCharmValueSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        if (getMvpView() != null) {
                            getMvpView().clearCharmValueFaile(code, error);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().clearCharmValueFaile(code, error);
                }
            }
        });
    }

    /**
     * 关麦 （本地操作）- 调接口
     *
     * @param micPosition
     */
    public void closeMicroPhone(int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;

        // "micState" with 1 mutes the seat; openMicroPhone sends 0 for the same field. The outcome
        // is only logged, and the view is not told.
        ApiManage.micLockAndForbid(roomInfo.getUid(), micPosition, "micState", 1, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
            }
        });
    }

    /**
     * 下麦
     *
     * @param micPosition
     * @param isForced
     */
    public void downMicroPhone(long uid, int micPosition, boolean isForced) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Returns without a request when no room is current; otherwise the room's uid and the
        // target uid go on to requestDownMic.
        requestDownMic(roomInfo.getUid(), uid);
    }

    /**
     * 邀请上麦
     *
     * @param micUid
     * @param position
     */
    public void inviteMicroPhone(long micUid, int position) {

        // A target already on a seat gets nothing sent, neither the seat request nor the invite.
        if (AvRoomDataManager.get().isOnMic(micUid)) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();

        // Arguments are the room uid, the current user as operator, the target uid and the seat.
        ApiManage.upMic(roomInfo.getUid(), currentUid, micUid, position, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                // The invite chat room message goes out only after the server has placed the user,
                // and never when the target is the room owner. Its result is only logged.
                if (!AvRoomDataManager.get().isOwner(micUid)) {//用户不是房主的时候发送
                    inviteMicDisposable = mHomePartyMode.inviteMicroPhone(micUid, position)
                            .subscribe(new io.reactivex.functions.BiConsumer<ChatRoomMessage, Throwable>() {
                                @Override
                                public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) {
                                    if (throwable != null) {
                                        Logger.i("邀请用户%d上麦失败!!!" + micUid);
                                    } else {
                                        Logger.i("邀请用户%d上麦成功!!!" + micUid);
                                    }
                                }
                            });
                }
            }

            // A failed upMic is ignored: no invite is sent and the view gets no callback.
            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 锁麦 - 本地数据 点击麦上用户之后
     */
    public void lockMicroClick(int source, int micPosition) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // Role is checked through the uid overloads for the viewer. Viewers who are neither owner
        // nor admin get no dialog at all.
        boolean isOwner = AvRoomDataManager.get().isRoomOwner(currentUid);
        boolean isAdmin = AvRoomDataManager.get().isRoomAdmin("" + currentUid);
        // 是房主或者管理
        if (isOwner || isAdmin) {

            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            if (roomQueueInfo == null) return;

            if (getMvpView() != null) {
                getMvpView().showOwnerClickDialog(source, roomQueueInfo.mRoomMicInfo, micPosition, currentUid);
            }
        }
    }

    /**
     * 锁麦 - 调接口
     *
     * @param micPosition
     */
    public void lockMicroPhone(int micPosition, long currentUid) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;

        // A lock still pending drops this call for every seat, not just the same one.
        if (!mIsLockMicPosResultSuccess) {
            return;
        }

        mIsLockMicPosResultSuccess = false;
        // "posState" with 1 locks the seat; unLockMicroPhone sends 0. Both callbacks restore the
        // flag, so a failure does not block later locks.
        ApiManage.micLockAndForbid(roomInfo.getUid(), micPosition, "posState", 1, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.d("用户%1$s锁坑成功: %2$s", String.valueOf(currentUid), data);
                mIsLockMicPosResultSuccess = true;
            }

            @Override
            public void onFail(int code, String error) {
                Logger.e("用户%1$s锁坑失败: %2$s", String.valueOf(currentUid), error);
                mIsLockMicPosResultSuccess = true;
            }
        });
    }

    /**
     * 点击麦位
     */
    public void microPhonePositionClick(int source, int micPosition) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;

        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        boolean isOwner = AvRoomDataManager.get().isRoomOwner(currentUid);
        boolean isAdmin = AvRoomDataManager.get().isRoomAdmin("" + currentUid);

        // Owners and admins get the management dialog. Everyone else requests this seat for
        // themselves through upMicroPhone, with their own uid as a string.
        if (isOwner || isAdmin) {
            //房主点击 弹锁麦
            onOwnerUpMicroClick(source, micPosition, currentUid);
        } else {
            upMicroPhone(micPosition, currentUid + "", false);
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Each held subscription is disposed and nulled, so calling this again does nothing
        // further.
        if (null != inviteMicDisposable) {
            inviteMicDisposable.dispose();
            inviteMicDisposable = null;
        }

        if (null != refreshHatGiftDisposable) {
            refreshHatGiftDisposable.dispose();
            refreshHatGiftDisposable = null;
        }

        if (null != charmValueDisposable) {
            charmValueDisposable.dispose();
            charmValueDisposable = null;
        }

        if (null != unLoackMicDisposable) {
            unLoackMicDisposable.dispose();
            unLoackMicDisposable = null;
        }
    }

    /**
     * 开麦
     *
     * @param micPosition
     */
    public void openMicroPhone(int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Same request as closeMicroPhone but with 0, which unmutes the seat.
        ApiManage.micLockAndForbid(roomInfo.getUid(), micPosition, "micState", 0, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
            }
        });
    }

    /**
     * 刷新麦上用户的礼物
     */
    public void refreshHatGiftInfo() {
        // Each success asks the view to redraw the seats; errors are only logged.
        refreshHatGiftDisposable = MicUserManager.getInstance().refreshMicUserHatGift()
                .subscribe(array -> {
                    if (getMvpView() != null) {
                        getMvpView().refreshMicPosition();
                    }
                }, e -> {
                    Logger.e("更新麦位帽子礼物错误==" + e.getMessage());
                });
    }

    public void requestBoxSwitchInfo(long currentUid) {
        mHomePartyMode.requestBoxSwitchInfo(currentUid)
                .subscribe(new OldHttpObserver<ServiceResult<BoxInfo>>() {
                    @Override
                    public void onSuccess(ServiceResult<BoxInfo> data) {
                        // Only a result the server marks successful is forwarded. Request failures
                        // and unsuccessful results are dropped silently.
                        if (data.isSuccess()) {
                            if (null != getMvpView()) {
                                getMvpView().requestBoxSwitchInfoSuccess(data.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                    }
                });
    }

    /**
     * 下麦
     *
     * @param currentUid
     */
    public void requestDownMic(long currentUid, long uid) {
        // The first argument is the room uid, as downMicroPhone passes it, then the operator and
        // then the target. Both callbacks are empty, so callers get no result from here.
        ApiManage.downMic(currentUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), uid, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    public void requestRoomCharmValue(long roomUid) {
        this.mRoomUid = roomUid;
        // Trace: request A is running; calls for room 7 and then room 9 arrive while it is held.
        // Both only set the flag, leaving mRoomUid at 9. A's success then drops its list, clears
        // the flag and calls requestRoomCharmValue(9), which runs this check again.
        if (null != charmValueDisposable && !charmValueDisposable.isDisposed()) {
            isRequestCharmValue = true;
            return;
        }
        charmValueDisposable = ApiManage.roomCharmList(roomUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(),
                new ResultCallback<List<RoomCharmResponse>>() {
                    @Override
                    public void onSuccess(List<RoomCharmResponse> roomCharmResponses) {
                        // 如果第一次执行完之后，需要再执行一次
                        if (isRequestCharmValue) {
                            isRequestCharmValue = false;
                            Logger.e("再次刷新魅力值");
                            requestRoomCharmValue(mRoomUid);
                            return;
                        }
                        // A null list is ignored. Otherwise the list is merged into
                        // CharmValueManager before the view is told.
                        if (roomCharmResponses != null) {
                            CharmValueManager.getInstance().addCharmValue(roomCharmResponses);
                            if (getMvpView() != null) {
                                getMvpView().requestCharmValueSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });
    }

    public void requestRoomInfo(long roomUid) {
        // A failure leaves the view without a callback.
        mHomePartyMode.requestRoomInfo(roomUid, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo response) {
                if (getMvpView() != null) {
                    getMvpView().requestRoomInfoSuccess(response);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 上麦
     *  @param currentUid
     * @param uid
     * @param position
     */
    public void requestUpMic(long currentUid, long uid, int position) {
        // Same argument order as requestDownMic plus the seat; results are ignored.
        ApiManage.upMic(currentUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), uid, position, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    public void showCharmValueTab(long roomUid) {
        // The response's isOpen value decides whether the view shows the charm tab; failures are
        // ignored.
        ApiManage.requestCharmInfo(roomUid, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), new ResultCallback<CharmValueBean>() {
            @Override
            public void onSuccess(CharmValueBean response) {
                if (getMvpView() != null) {
                    getMvpView().showCharmValueTabSuccess(response.isOpen());
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    public void unLockMicroPhone(int micPosition) {

        // Checked before the room lookup, so a pending unlock blocks every seat.
        if (!mIsUnLockMicPosResultSuccess) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Holds the room's uid and is used only in the log lines below.
        String currentUid = String.valueOf(roomInfo.getUid());
        // The viewer's admin role comes from the no-argument check and the owner role from the
        // current uid. Other viewers return without a request and without touching the flag.
        boolean isAdmin = AvRoomDataManager.get().isRoomAdmin();
        boolean isRoomOwner = AvRoomDataManager.get().isRoomOwner(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
        if (isAdmin || isRoomOwner) {
            // 只在真正发起请求时置为进行中，回调里再恢复
            mIsUnLockMicPosResultSuccess = false;
            ApiManage.micLockAndForbid(roomInfo.getUid(), micPosition, "posState", 0, new ResultCallback<List<GetMicsResponse>>() {
                @Override
                public void onSuccess(List<GetMicsResponse> data) {
                    Logger.i("用户%1$s解麦成功: %2$s", String.valueOf(currentUid), data);
                    mIsUnLockMicPosResultSuccess = true;
                }

                @Override
                public void onFail(int code, String error) {
                    Logger.i("用户%1$s解麦失败: %2$s", String.valueOf(currentUid), error);
                    mIsUnLockMicPosResultSuccess = true;
                }
            });
        }
    }

    /**
     * 上麦
     *
     * @param micPosition
     * @param uid
     * @param isForced
     */
    public void upMicroPhone(int micPosition, String uid, boolean isForced) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Long.valueOf throws NumberFormatException when uid is not a decimal number. The seat
        // position is forwarded as given.
        requestUpMic(roomInfo.getUid(), Long.valueOf(uid), micPosition);
    }

    /**
     * 更新点亮信息
     */
    public void updateMicUserInfo(UpdateUserAttachment attachment) {
        if (attachment != null && attachment.userInfo != null) {
            // The manager stores the new user info and returns whether that user is one it tracks
            // on a seat. Only then are the seats redrawn.
            boolean isMicUser = MicUserManager.getInstance().uploadMicUerInfo(attachment.userInfo);
            if (isMicUser) {
                if (getMvpView() != null) {
                    getMvpView().refreshMicPosition();
                    //当前用户
                    if (CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == attachment.userInfo.getUid()) {
                        UserInfoCacheManager.getInstance().updateUserInfo(attachment.userInfo);
                    }
                }
            }
        }
    }
}
