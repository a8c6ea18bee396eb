/*
 * Presenter for a voice-chat party room that turns taps on seats and avatars into server requests
 * and view dialogs. Many actions read the shared current room from AvRoomDataManager and return
 * early when none is set. They then call ApiManage or HomePartyModel with that room's uid and the
 * logged-in uid from IAuthCore. Results come back through callbacks or Rx subscriptions to the
 * attached IHomePartyView, and each view call is guarded because the view may be detached. Lock
 * and unlock use flags to allow one request in flight, and the charm list merges overlapping
 * requests. Three subscriptions kept in fields are disposed in onDestroyPresenter.
 */
package com.hi.xchat_core.room.presenter;

import android.text.TextUtils;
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
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.HomePartyModel;
import com.hi.xchat_core.room.view.IHomePartyView;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomePartyPresenter extends BaseMvpPresenter<IHomePartyView> {

    /**
     * In-flight guard for lockMicroPhone: it is set to false when a lock request goes out and back
     * to true in both callbacks, so taps made while the request is pending are ignored.
     */
    private boolean mIsLockMicPosResultSuccess = true; //锁麦结果回调
    /**
     * Same guard for unLockMicroPhone, kept separate so a pending lock does not block an unlock
     * and a pending unlock does not block a lock.
     */
    private boolean mIsUnLockMicPosResultSuccess = true; //解锁麦位锁麦结果回调
    /**
     * Room id from the latest requestRoomCharmValue call, reused when a merged request is sent
     * again.
     */
    private long mRoomUid = 0;
    /**
     * Set when requestRoomCharmValue is called while a charm request is still live; the next
     * success then requests again instead of applying its own data.
     */
    private boolean isRequestCharmValue = false;
    private final HomePartyModel mHomePartyMode;
    /**
     * Subscriptions stored in these fields are disposed in onDestroyPresenter; each new call
     * replaces the stored reference.
     */
    private Disposable inviteMicDisposable;
    private Disposable refreshHatGiftDisposable;
    private Disposable charmValueDisposable;

    public HomePartyPresenter() {
        mHomePartyMode = new HomePartyModel();
    }

    /**
     * 头像点击
     *
     * @param position  列表item下标
     * @param microSite 话筒麦位下标
     */
    public void avatarClick(int position, int microSite) {
        // Builds the action list for a tapped seat from three facts: the viewer's own role,
        // whether the tapped member is the viewer, and that seat's mic mute state. It then opens
        // the dialog.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(microSite);
        if (roomQueueInfo == null) {
            // An empty seat posts room event 48 on the chat-room event stream instead of opening a
            // dialog.
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(48));
            return;
        }
        MicUserInfoBean member = roomQueueInfo.userInfoBean;
        RoomMicInfo mRoomMicInfo = roomQueueInfo.mRoomMicInfo;
        if (member == null || mRoomMicInfo == null) {
            return;
        }
        // isSelf compares the logged-in uid, as a decimal string, with the tapped member's userId.
        // isCurrentAdmin and isCurrentRoomOwner describe the tapped member, while the branches
        // below test the viewer's own role.
        boolean isSelf = Objects.equals(String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()), member.userId);
        boolean isCurrentAdmin = AvRoomDataManager.get().isRoomAdmin(member.userId);
        boolean isCurrentRoomOwner = AvRoomDataManager.get().isRoomOwner(member.userId);
        List buttonItems = new ArrayList<>();
        // The button map comes from the view, so without a view there is nothing to build and no
        // dialog is shown.
        if (getMvpView() == null) return;
        // 按钮按类型编号取出
        SparseArray avatarButtonItemList = getMvpView().getAvatarButtonItemList(microSite, member, mCurrentRoomInfo);
        // Key 16 is added for every viewer and every target, and the rest depends on the viewer's
        // role. Example: the owner tapping an unmuted member who is not an admin gets keys 16, 1,
        // 15, 2, 10, 7, 8.
        buttonItems.add(avatarButtonItemList.get(16));
        if (AvRoomDataManager.get().isRoomOwner()) {
            if (!isSelf) {
                buttonItems.add(avatarButtonItemList.get(1));
                buttonItems.add(avatarButtonItemList.get(15));
                buttonItems.add(avatarButtonItemList.get(2));
                // The mute keys are exclusive: 10 when the seat mic is live, 6 when it is muted.
                if (!mRoomMicInfo.isMicMute()) {
                    buttonItems.add(avatarButtonItemList.get(10));
                } else {
                    buttonItems.add(avatarButtonItemList.get(6));
                }
                // The admin keys are also exclusive: 11 when the target is already an admin, 7
                // otherwise.
                if (isCurrentAdmin) {
                    buttonItems.add(avatarButtonItemList.get(11));
                } else {
                    buttonItems.add(avatarButtonItemList.get(7));
                }
                buttonItems.add(avatarButtonItemList.get(8));
            } else {
                // The owner tapping their own seat gets key 5, plus key 6 only when that seat's
                // mic is muted.
                buttonItems.add(avatarButtonItemList.get(5));
                if (mRoomMicInfo.isMicMute()) {
                    buttonItems.add(avatarButtonItemList.get(6));
                }
            }
        } else if (AvRoomDataManager.get().isRoomAdmin()) {

            if (isSelf) {
                buttonItems.add(avatarButtonItemList.get(5));
                if (mRoomMicInfo.isMicMute()) {
                    buttonItems.add(avatarButtonItemList.get(6));
                }
            } else {
                // An admin tapping someone else always gets keys 1 and 15. Keys 2, 10 or 6, and 8
                // follow only for ordinary members. For another admin or the owner, only key 6 is
                // offered, and only when the seat is muted.
                buttonItems.add(avatarButtonItemList.get(1));
                buttonItems.add(avatarButtonItemList.get(15));
                //是否是管理员或者房主
                if (!isCurrentAdmin && !isCurrentRoomOwner) {
                    buttonItems.add(avatarButtonItemList.get(2));
                    //是否禁言麦
                    if (!mRoomMicInfo.isMicMute()) {
                        buttonItems.add(avatarButtonItemList.get(10));
                    } else {
                        buttonItems.add(avatarButtonItemList.get(6));
                    }
                    buttonItems.add(avatarButtonItemList.get(8));
                } else {
                    if (mRoomMicInfo.isMicMute()) {
                        buttonItems.add(avatarButtonItemList.get(6));
                    }
                }
            }
        } else {
            //普通用户
            if (isSelf) {
                // Users who are neither owner nor admin get key 5 on their own seat and keys 1 and
                // 15 on others, with no mute or management keys.
                buttonItems.add(avatarButtonItemList.get(5));
            } else {
                buttonItems.add(avatarButtonItemList.get(1));
                buttonItems.add(avatarButtonItemList.get(15));
            }
        }

        if (getMvpView() != null) {
            getMvpView().showMicAvatarClickDialog(buttonItems, member.userId, position);
        }
    }

    /**
     * 清空话筒魅力值
     *
     * @param roomUid 房间UID
     * @param roomId  房间ID
     */
    public void clearCharmValue(long roomUid, long roomId) {
        // The switch request is sent twice in a row with the same arguments. The second goes out
        // only after the first succeeds, and the view hears of success only from the second
        // response. A failure at either step goes to clearCharmValueFaile and ends the chain.
        ApiManage.requestCharmSwitch(roomUid, CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), roomId, new ResultCallback<RequestCharmSwitch>() {
            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() == null) return;
                getMvpView().clearCharmValueFaile(code, msg);
            }

            @Override
            public void onSuccess(RequestCharmSwitch data) {
                // 二次请求接口
                ApiManage.requestCharmSwitch(roomUid, CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), roomId, new ResultCallback<RequestCharmSwitch>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (getMvpView() == null) return;
                        getMvpView().clearCharmValueFaile(code, msg);
                    }

                    @Override
                    public void onSuccess(RequestCharmSwitch data) {
                        if (getMvpView() == null) return;
                        getMvpView().clearCharmValueSuccess(data);
                    }
                });
            }
        });
    }

    //关闭话筒
    public void closeMicroPhone(int position) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Sets field micState to 1 for the seat at position in the current room. The outcome is
        // only logged, and the view is not told.
        ApiManage.micLockAndForbid(roomInfo.getUid(), position, "micState", 1, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onFail(int code, String msg) {
                Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(roomInfo.getUid()), msg);
            }

            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }
        });
    }

    public void downMicroPhone(long uid, int position, boolean needDialog) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Does nothing when no room is current; otherwise it takes uid off the mic through
        // requestDownMic, using the current room's uid.
        if (mCurrentRoomInfo == null) return;
        requestDownMic(mCurrentRoomInfo.getUid(), uid);
    }

    /**
     * 邀请上麦
     *
     * @param uid   被邀请用户uid
     * @param index 麦位
     * */
    public void inviteMicroPhone(long uid, int index) {
        // Users who are already on a mic are not invited again.
        if (AvRoomDataManager.get().isOnMic(uid)) {
            return;
        }
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        long roleUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
        // The logged-in user is sent as the acting role. Only after the server seats the user is
        // an invite message sent through the model, and it is skipped when isOwner reports the
        // target as the owner. Failure is ignored.
        ApiManage.upMic(mCurrentRoomInfo.getUid(), roleUid, uid, index, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                if (!AvRoomDataManager.get().isOwner(uid)) {
                    // This disposable replaces any earlier invite subscription; the send result is
                    // only logged.
                    inviteMicDisposable = mHomePartyMode.inviteMicroPhone(uid,
                            index)
                            .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                                @Override
                                public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                                    if (throwable != null) {
                                        Logger.i("邀请用户%d上麦失败!!!" + uid);
                                    } else {
                                        Logger.i("邀请用户%d上麦成功!!!" + uid);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * 锁麦
     *
     * @param wheatIndex 麦的下标
     */
    public void lockMicroClick(int wheatIndex) {
        // Only the owner or an admin gets the seat dialog; taps by other users and empty queue
        // entries do nothing.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        long currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
        if (AvRoomDataManager.get().isRoomOwner(currentUid) || AvRoomDataManager.get().isRoomAdmin(currentUid + "")) {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(wheatIndex);
            if (roomQueueInfo == null) return;
            if (getMvpView() != null) {
                getMvpView().showOwnerClickDialog(roomQueueInfo.mRoomMicInfo, wheatIndex, currentUid);
            }
        }
    }

    /**
     * 点击锁麦
     *
     * @param wheatIndex 麦的下标
     * @param currentUid 锁麦人
     */
    public void lockMicroPhone(int wheatIndex, long currentUid) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        //如果回调结果返回前点击锁麦无效
        if (!mIsLockMicPosResultSuccess) return;
        // The flag is cleared before the request and restored in both callbacks, so a second tap
        // before the reply is dropped.
        mIsLockMicPosResultSuccess = false;
        // lockMicroPhone sends posState 1 and unLockMicroPhone sends posState 0 for the same seat
        // index.
        ApiManage.micLockAndForbid(mCurrentRoomInfo.getUid(), wheatIndex, "posState", 1, new ResultCallback<List<GetMicsResponse>>() {

            @Override
            public void onFail(int code, String msg) {
                Logger.e("用户%1$s锁坑失败: %2$s", String.valueOf(currentUid), msg);
                mIsLockMicPosResultSuccess = true;

            }

            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.d("用户%1$s锁坑成功: %2$s", String.valueOf(currentUid), data);
                mIsLockMicPosResultSuccess = true;
            }
        });
    }

    /**
     * 上麦
     *
     * @param position 麦的下标
     */
    public void microPhonePositionClick(int position) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        long currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
        // The owner and admins get the seat dialog instead of being seated. Anyone else asks for
        // the seat at position with their own uid, through upMicroPhone and then requestUpMic.
        if (AvRoomDataManager.get().isRoomOwner(currentUid) || AvRoomDataManager.get().isRoomAdmin(currentUid + "")) {
            onOwnerUpMicroClick(position, currentUid);
        } else {
            upMicroPhone(position, currentUid + "", false);
        }
    }

    /**
     * Shows the owner dialog for a seat with that seat's mic info; empty queue entries and a
     * missing view are ignored.
     */
    private void onOwnerUpMicroClick(int position, long currentUid) {
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (roomQueueInfo == null) return;
        if (getMvpView() != null) {
            getMvpView().showOwnerClickDialog(roomQueueInfo.mRoomMicInfo, position, currentUid);
        }
    }

    /**
     * Disposes and nulls the three stored subscriptions after the base cleanup; the null checks
     * make a repeated call do nothing.
     */
    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (inviteMicDisposable != null) {
            inviteMicDisposable.dispose();
            inviteMicDisposable = null;
        }
        if (refreshHatGiftDisposable != null) {
            refreshHatGiftDisposable.dispose();
            refreshHatGiftDisposable = null;
        }
        if (charmValueDisposable != null) {
            charmValueDisposable.dispose();
            charmValueDisposable = null;
        }
    }

    /**
     * 点击开麦
     */
    public void openMicroPhone(int position) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Same request as closeMicroPhone, but sets micState to 0; the outcome is only logged.
        ApiManage.micLockAndForbid(roomInfo.getUid(), position, "micState", 0, new ResultCallback<List<GetMicsResponse>>() {

            @Override
            public void onFail(int code, String msg) {
                Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(roomInfo.getUid()), msg);
            }

            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }
        });
    }

    // 更新麦位帽子
    public void refreshHatGiftInfo() {
        // Each emission from the hat refresh makes the view call refreshMicPosition; errors are
        // only logged.
        refreshHatGiftDisposable = MicUserManager.getInstance()
                .refreshMicUserHatGift()
                .subscribe(userInfo -> {
                    if (getMvpView() != null) {
                        getMvpView().refreshMicPosition();
                    }
                }, throwable -> Logger.e("更新麦位帽子礼物错误==" + throwable.getMessage()));
    }

    public void requestBoxSwitchInfo(long roomUid) {
        // The view receives the BoxInfo only when the service result reports success; failures are
        // ignored.
        mHomePartyMode.requestBoxSwitchInfo(roomUid)
                .subscribe(new OldHttpObserver<ServiceResult<BoxInfo>>() {
                    @Override
                    public void onSuccess(ServiceResult<BoxInfo> response) {
                        if (response.isSuccess() && getMvpView() != null) {
                            getMvpView().requestBoxSwitchInfoSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {

                    }
                });
    }

    /**
     * 手动下麦
     *
     * @param roomId  房间ID
     * @param micUid  房主麦上的用户uid
     */
    public void requestDownMic(long roomId, long micUid) {
        // Takes micUid off the mic with the logged-in user as the actor. Both outcomes are ignored
        // here.
        ApiManage.downMic(roomId, CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), micUid, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(List<GetMicsResponse> data) {

            }
        });
    }

    /**
     * 获取房间魅力榜单
     *
     * @param roomId 房间ID
     */
    public void requestRoomCharmValue(long roomId) {
        this.mRoomUid = roomId;
        // Merges overlapping calls. Example: calls for room A and then room B while A's request is
        // live. The second call only stores B and sets the flag. When A's reply succeeds, its data
        // is dropped and a fresh request for B is made.
        if (charmValueDisposable != null && !charmValueDisposable.isDisposed()) {
            isRequestCharmValue = true;
            return;
        }
        // The returned disposable is kept so later calls can tell whether this request is still
        // live, and so onDestroyPresenter can dispose it.
        charmValueDisposable = ApiManage.roomCharmList(roomId, CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), new ResultCallback<List<RoomCharmResponse>>() {
            @Override
            public void onSuccess(List<RoomCharmResponse> data) {
                // A pending request for new data takes priority over this reply. The flag is
                // cleared first, so the next success is applied normally.
                if (isRequestCharmValue) {
                    isRequestCharmValue = false;
                    Logger.e("再次刷新魅力值");
                    requestRoomCharmValue(mRoomUid);
                    return;
                }
                // Null data is ignored. Otherwise the list goes to CharmValueManager before the
                // view is told.
                if (data != null) {
                    CharmValueManager.getInstance().addCharmValue(data);
                    if (getMvpView() != null) {
                        getMvpView().requestCharmValueSuccess();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 房间信息
     *
     * @param roomId 房间ID
     */
    public void requestRoomInfo(long roomId) {
        // Only success reaches the view; failures are dropped.
        mHomePartyMode.requestRoomInfo(roomId, new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().requestRoomInfoSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 手动上麦
     *
     * @param roomId  房间ID
     * @param micUid  房主麦上的用户uid
     * @param micSite 麦位
     */
    public void requestUpMic(long roomId, long micUid, int micSite) {
        ApiManage.upMic(roomId, CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), micUid, micSite, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(List<GetMicsResponse> data) {
            }
        });
    }


    /**
     * 房间消息发送
     *
     * @param msg 消息内容
     */
    public void sendTextMsg(String msg, long roomId) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        // Null or empty messages are not sent. The current room's uid and the given roomId are
        // both passed to the send call.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ApiManage.sendRoomTextMsg(mCurrentRoomInfo.getUid(), roomId, msg, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("发送房间信息成功:");
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.e("发送房间信息失败:" + msg);
            }
        });
    }

    /**
     * 解锁麦
     *
     * @param position 麦的下标
     */
    public void unLockMicroPhone(int position) {
        //如果解除锁麦回调结果区间再次点击无效
        if (!mIsUnLockMicPosResultSuccess) return;
        // The busy check comes before the room and role checks, and the flag is only cleared once
        // those pass, so a refused call leaves it unchanged.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        String roomUid = String.valueOf(roomInfo.getUid());
        //非房管和房主不能解除锁麦
        if (!AvRoomDataManager.get().isRoomAdmin() && !AvRoomDataManager.get().isRoomOwner(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()))
            return;
        // Marks an unlock as in flight; both callbacks reset this, so only one unlock request is
        // pending at a time.
        mIsUnLockMicPosResultSuccess = false;
        ApiManage.micLockAndForbid(roomInfo.getUid(), position, "posState", 0, new ResultCallback<List<GetMicsResponse>>() {
            @Override
            public void onFail(int code, String msg) {
                Logger.i("用户%1$s解麦失败: %2$s", String.valueOf(roomUid), msg);
                mIsUnLockMicPosResultSuccess = true;

            }

            @Override
            public void onSuccess(List<GetMicsResponse> data) {
                Logger.i("用户%1$s解麦成功: %2$s", String.valueOf(roomUid), data);
                mIsUnLockMicPosResultSuccess = true;
            }
        });
    }

    /**
     * 被邀请人上麦
     *
     * @param position 麦的下标
     */
    public void upMicroPhone(int position, String uid, boolean needDialog) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) return;
        // uid must be a decimal string, because Long.valueOf throws NumberFormatException
        // otherwise.
        requestUpMic(mCurrentRoomInfo.getUid(), Long.valueOf(uid), position);
    }


    /**
     * 向房主上麦
     */
    public void upMicroRoomOwner(int defaultWheat, long uid) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Does nothing when no room is current; otherwise it seats uid at defaultWheat through
        // requestUpMic.
        if (mCurrentRoomInfo == null) return;
        requestUpMic(mCurrentRoomInfo.getUid(), uid, defaultWheat);
    }

    // 更新麦上用户资料
    public void updateMicUserInfo(UpdateUserAttachment attachment) {
        // uploadMicUerInfo decides whether the view needs refreshing. The local user cache is
        // updated only when the changed user is the logged-in one, and both steps run only when a
        // view is attached.
        if (attachment != null && attachment.userInfo != null) {
            if (MicUserManager.getInstance().uploadMicUerInfo(attachment.userInfo) && getMvpView() != null) {
                getMvpView().refreshMicPosition();
                if (CoreEventBus.getCore(IAuthCore.class).getCurrentUid() == attachment.userInfo.getUid()) {
                    UserInfoCacheManager.getInstance().updateUserInfo(attachment.userInfo);
                }
            }
        }
    }

}
