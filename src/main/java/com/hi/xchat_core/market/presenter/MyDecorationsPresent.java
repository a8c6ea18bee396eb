/*
 * Changes and buys decorations for the current user and reports the outcome to MyDecorationsView.
 * useDecoration and cancelUseDecoration send a decoration id and get back the updated UserInfo.
 * buyDecoration pays for a decoration for the user themself, and getUserInfo loads profile data
 * for any uid. The three decoration actions go through ShoppingModel as single-result streams,
 * while getUserInfo uses an ApiManage callback. In each stream success handler, a null or
 * unsuccessful result becomes the failure callback with the server's message.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_core.market.view.MyDecorationsView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * 我的装饰的 presenter
 */
public class MyDecorationsPresent extends BaseMvpPresenter<MyDecorationsView> {

    /**
     * Created once per presenter and shared by the three model-backed actions.
     */
    private ShoppingModel model;
    public MyDecorationsPresent() {
        model = new ShoppingModel();
    }
    /**
     * 点击使用状态
     */
    public void useDecoration(long decorationId) {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        model.useDecoration(uid, decorationId)
                .singleOrError().subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
                    @Override
                    public void onFail(RequestError e) {
                        if (null != getMvpView()) {
                            getMvpView().changeDecorationStateFailed(e.getErrorStr());
                        }
                    }

                    @Override
                    public void onSuccess(ServiceResult<UserInfo> result) {
                        // A failed result reaches the view as a failure with the server's message.
                        if (result != null && result.isSuccess() && null != getMvpView()) {
                            // The 0 tells the view this success came from useDecoration.
                            // cancelUseDecoration sends 1 to the same callback.
                            getMvpView().changeDecorationStateSuccess(result.getData(), 0);
                        } else if (null != getMvpView()) {
                            // A null result yields a null message rather than a thrown exception.
                            getMvpView().changeDecorationStateFailed(result != null ? result.getMessage() : null);
                        }
                    }
                });
    }

    /**
     * 点击取消使用状态
     */
    public void cancelUseDecoration(long decorationId) {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        model.cancelUseDecoration(uid, decorationId)
                .singleOrError().subscribe(new OldHttpObserver<ServiceResult<UserInfo>>() {
                    @Override
                    public void onFail(RequestError e) {
                        if (null != getMvpView()) {
                            getMvpView().changeDecorationStateFailed(e.getErrorStr());
                        }
                    }

                    @Override
                    public void onSuccess(ServiceResult<UserInfo> result) {
                        if (result != null && result.isSuccess() && null != getMvpView()) {
                            // Same flow as useDecoration; only the endpoint and the flag 1 differ.
                            getMvpView().changeDecorationStateSuccess(result.getData(), 1);
                        } else if (null != getMvpView()) {
                            getMvpView().changeDecorationStateFailed(result != null ? result.getMessage() : null);
                        }
                    }
                });
    }

    /**
     * 购买装饰
     */
    public void buyDecoration(Decoration decoration) {
        // A null decoration returns at once, so the view receives no callback at all.
        if (decoration == null) {
            return;
        }
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // Payer and recipient are both the current uid. The fixed 0L and 0 go to the five-argument
        // payForDecoration, while gift sending elsewhere uses the six-argument form.
        model.payForDecoration(uid, uid, decoration.id,0L,0)
             .singleOrError().subscribe(new OldHttpObserver<ServiceResult<String>>() {
                  @Override
                public void onFail(RequestError e) {
                    if (null != getMvpView()) {
                        // The status code comes from responseData when it is present, else -1, and
                        // the message comes from getErrorStr.
                        getMvpView().buyDecorationFailed(e != null && e.responseData != null ? e.responseData.statusCode : -1, e.getErrorStr());
                    }
                }

                @Override
                public void onSuccess(ServiceResult<String> result) {
                    if (result != null && result.isSuccess() && null != getMvpView()) {
                        // The Decoration that was passed in goes back to the view, not the
                        // server's string payload, so the view knows which item was bought.
                        getMvpView().buyDecorationSuccess(decoration);
                    } else if (null != getMvpView()) {
                        getMvpView().buyDecorationFailed(result != null ? result.getCode() : -1, result != null ? result.getMessage() : null);
                    }
                }
            });


    }

    public void getUserInfo(long uid) {
        ApiManage.getUserInfo(uid + "", new ResultCallback<UserInfo>() {
            @Override
            public void onFail(int code, String message) {
                // Reads the mMvpView field directly, unlike the other handlers here, which call
                // getMvpView.
                if (mMvpView != null) {
                    mMvpView.showErrorInfo(code, message);
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (mMvpView != null) {
                    mMvpView.requestUserInfoSuccess(userInfo);
                }
            }
        });
    }
}
