/*
 * Drives the room settings screen: charm and room info lookups, the tag list, cover upload and the
 * full room-info update all go through a private RoomSettingModel, and each result reaches the
 * attached IRoomSettingView only when getMvpView() is non-null. Three callback styles are mixed.
 * requestCharmInfo and requestRoomInfo pass ResultCallback objects, updateCoverUrl subscribes an
 * OldHttpObserver, and requestTagAll and updateRoomInfo subscribe a two-argument lambda whose
 * subscription is added to the inherited mDisposables. requestTagAll reads the auth ticket and
 * updateRoomInfo reads the current uid from CoreEventBus core instances instead of taking them as
 * parameters.
 */
package com.hi.xchat_core.room.presenter;

import android.text.TextUtils;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.model.RoomSettingModel;
import com.hi.xchat_core.room.view.IRoomSettingView;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

public class RoomSettingPresenter extends BaseMvpPresenter<IRoomSettingView> {

    private final RoomSettingModel model = new RoomSettingModel();

    public void requestCharmInfo(long uid, long ticket) {
        model.requestCharmInfo(uid, ticket, new ResultCallback<CharmValueBean>() {
            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().requestCharmInfoFailed(msg);
                }
            }

            @Override
            public void onSuccess(CharmValueBean data) {
                if (getMvpView() != null) {
                    getMvpView().requestCharmInfoSuccess(data);
                }
            }
        });
    }

    public void requestRoomInfo(long uid) {
        // The uid is converted to its decimal string for the model call; for example 1024 becomes
        // "1024".
        model.requestRoomInfoFromService(String.valueOf(uid), new ResultCallback<RoomInfo>() {
            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().reQuestRoomInfo(data);
                }
            }
        });
    }


    public void requestTagAll() {
        mDisposables.add(
        model.requestTagAll(CoreEventBus.getCoreInstance(IAuthCore.class).getTicket())
                .subscribe((list, throwable) -> {
                    IRoomSettingView mView = getMvpView();
                    if (mView == null) return;
                    if (throwable != null) {
                        mView.onResultRequestTagAllFail(throwable.getMessage());
                    } else {
                        mView.onResultRequestTagAllSuccess(list);
                    }
                }));

    }


    public void updateCoverUrl(long uid, String url) {
        // On success the view gets the message text from ServiceResult, not its data payload.
        model.updateRoomCover(uid, url).subscribe(new OldHttpObserver<ServiceResult<Object>>() {
            @Override
            public void onFail(RequestError e) {
                if (getMvpView() != null) {
                    getMvpView().updateRoomCoverFail(e.getErrorStr());
                }
            }

            @Override
            public void onSuccess(ServiceResult<Object> data) {
                if (getMvpView() != null) {
                    getMvpView().updateRoomCoverSuccess(data.getMessage());
                }
            }

        });
    }

    public void updateRoomInfo(long roomId,
                               String roomTitle,
                               String roomDesc,
                               String roomNotice,
                               String backPic,
                               int roomType,
                               boolean backgroudCustom,
                               int tagId,
                               String mBackgroudChannelType,
                              int audioQuality) {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class)
                .getCurrentUid();
        // An empty or null title is replaced with the cached nickname plus 的房间, so nick Ann yields
        // Ann的房间. With no cached UserInfo for the current uid, the original value is sent
        // unchanged.
        String title = roomTitle;
        if (TextUtils.isEmpty(roomTitle)) {
            UserInfo userInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(uid);
            if (userInfo != null) {
                title = userInfo.getNick() + "的房间";
            }
        }
        // The model takes roomId after roomType, not first as in this method's parameters, so keep
        // the argument order aligned when editing either signature.
        mDisposables.add(model.updateRoomInfo(title, roomDesc, roomNotice, backPic, roomType,
                roomId, backgroudCustom, tagId,mBackgroudChannelType, audioQuality)
                .subscribe((roomInfo, throwable) -> {
                    IRoomSettingView mView = getMvpView();
                    if (mView == null) return;
                    if (throwable != null) {
                        mView.updateRoomInfoFail(throwable.getMessage());
                    } else {
                        mView.updateRoomInfoSuccess(roomInfo);
                    }
                }));

    }

}
