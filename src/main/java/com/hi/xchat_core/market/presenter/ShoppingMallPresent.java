/*
 * Carries out the shop screen's decoration actions: buying for oneself, gifting to another user,
 * equipping, unequipping, and loading another user's profile. Each decoration action reads the
 * current uid from the auth core, sends one request through the shared ShoppingModel and reports
 * the outcome to the attached ShoppingMallView. The outcome is skipped when no view is attached.
 * Model requests go through singleOrError, so the OldHttpObserver gets either one result or an
 * error. Failure callbacks get a status code of -1 whenever no server code is available.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ResponseData;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_core.market.view.ShoppingMallView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

public class ShoppingMallPresent extends BaseMvpPresenter<ShoppingMallView> {
    /**
     * Created once in the constructor and used by the four decoration requests; getUserInfo goes
     * through ApiManage instead.
     */
    private ShoppingModel model;

    public ShoppingMallPresent() {
        model = new ShoppingModel();
    }

    /**
     * 购买装扮
     */
    public void buyDecoration(Decoration decoration, int renewalWeek) {
        // A null decoration ends the call with no request, so the view gets neither a success nor
        // a failure callback.
        if (decoration == null) {
            return;
        }
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The current uid is passed twice, making the buyer both payer and recipient. This is the
        // six-argument payForDecoration overload; sendDecoration uses a five-argument one.
        model.payForDecoration(myUid, myUid, decoration.id, 0L, 0, renewalWeek)
                .singleOrError().subscribe(new OldHttpObserver<ServiceResult<String>>() {
                    @Override
                    public void onFail(RequestError error) {
                        if (getMvpView() != null) {
                            // The status code comes from the error's responseData when there is
                            // one. For example, an error without responseData gives
                            // buyDecorationFailed(-1, message).
                            ResponseData responseData = error != null ? error.responseData : null;
                            getMvpView().buyDecorationFailed(responseData != null ? responseData.statusCode : -1, error.getErrorStr());
                        }
                    }

                    @Override
                    public void onSuccess(ServiceResult<String> result) {
                        // A result that is null or not successful is reported through the failure
                        // callback.
                        if (result != null && result.isSuccess()) {
                            if (getMvpView() != null) {
                                // The same decoration object passed in is handed back, so the view
                                // knows which item was bought.
                                getMvpView().buyDecorationSuccess(decoration);
                            }
                        } else if (getMvpView() != null) {
                            // A null result gives buyDecorationFailed(-1, ""). A result that
                            // arrives but is not successful passes on its own code and message.
                            getMvpView().buyDecorationFailed(result != null ? result.getCode() : -1, result != null ? result.getMessage() : "");
                        }
                    }
                });
    }

    /**
     * 送装扮
     */
    public void sendDecoration(long decorationId, UserInfo targetUserInfo, long userDecorationSliceId, int renewalWeek) {
        // A null target ends the call with no request and no view callback.
        if (targetUserInfo == null) {
            return;
        }
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The current user pays and targetUserInfo's uid receives. userDecorationSliceId and
        // renewalWeek are forwarded unchanged.
        model.payForDecoration(myUid, targetUserInfo.getUid(), decorationId, userDecorationSliceId, renewalWeek)
                .singleOrError().subscribe(new OldHttpObserver<ServiceResult<String>>() {
                    @Override
                    public void onFail(RequestError error) {
                        if (getMvpView() != null) {
                            ResponseData responseData = error != null ? error.responseData : null;
                            getMvpView().sendDecorationFailed(responseData != null ? responseData.statusCode : -1, error.getErrorStr());
                        }
                    }

                    @Override
                    public void onSuccess(ServiceResult<String> result) {
                        if (result != null && result.isSuccess()) {
                            if (getMvpView() != null) {
                                // The target passed in is returned so the view can show who
                                // received the gift.
                                getMvpView().sendDecorationSuccess(targetUserInfo);
                            }
                        } else if (getMvpView() != null) {
                            // Uses the same mapping as the buy failure: a null result gives code
                            // -1 and an empty message.
                            getMvpView().sendDecorationFailed(result != null ? result.getCode() : -1, result != null ? result.getMessage() : "");
                        }
                    }
                });
    }

    /**
     * 使用装扮
     */
    public void useDecoration(long decorationId) {
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // There is no null or range check here; decorationId goes straight to the model together
        // with the current uid.
        model.useDecoration(myUid, decorationId).singleOrError().subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
            @Override
            public void onFail(RequestError error) {
                if (getMvpView() != null) {
                    getMvpView().changeDecorationStateFailed(error.getErrorStr());
                }
            }

            @Override
            public void onSuccess(ServiceResult<UserInfo> result) {
                if (result != null && result.isSuccess()) {
                    if (getMvpView() != null) {
                        // The state argument 0 marks an equip, while cancelUseDecoration sends 1.
                        // The view tells the two apart by this number and gets the user info
                        // returned by the server.
                        getMvpView().changeDecorationStateSuccess(result.getData(), 0);
                    }
                } else if (getMvpView() != null) {
                    // Unlike buy and send, a null result here yields a null message rather than an
                    // empty string.
                    getMvpView().changeDecorationStateFailed(result != null ? result.getMessage() : null);
                }
            }
        });
    }

    /**
     * 取消使用
     */
    public void cancelUseDecoration(long decorationId) {
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        model.cancelUseDecoration(myUid, decorationId).singleOrError().subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
            @Override
            public void onFail(RequestError error) {
                if (getMvpView() != null) {
                    getMvpView().changeDecorationStateFailed(error.getErrorStr());
                }
            }

            @Override
            public void onSuccess(ServiceResult<UserInfo> result) {
                if (result != null && result.isSuccess()) {
                    if (getMvpView() != null) {
                        // The state argument 1 marks a cancel, as opposed to the 0 sent after
                        // equipping.
                        getMvpView().changeDecorationStateSuccess(result.getData(), 1);
                    }
                } else if (getMvpView() != null) {
                    getMvpView().changeDecorationStateFailed(result != null ? result.getMessage() : null);
                }
            }
        });
    }

    /**
     * 获取其他人信息
     */
    public void getUserInfo(long uid) {
        // The uid is turned into a string by concatenation. These callbacks check the mMvpView
        // field directly before reporting.
        ApiManage.getUserInfo(uid + "", new ResultCallback<UserInfo>() {
            @Override
            public void onFail(int code, String msg) {
                if (mMvpView != null)
                    mMvpView.showErrorInfo(code, msg);
            }

            @Override
            public void onSuccess(UserInfo data) {
                if (mMvpView != null)
                    mMvpView.requestUserInfoSuccess(data);
            }
        });
    }
}
