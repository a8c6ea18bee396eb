/*
 * Sends the withdrawal requests (bind a bank account, load the withdraw list, load a user's
 * withdraw info, request an exchange) through a Retrofit-style Api built by RxNet. Each call runs
 * on the RxJava io scheduler and is observed on the Android main thread. The result goes out as a
 * named callback on IWithdrawCoreClient through CoreBase.notifyClients, so listeners must be
 * registered with CoreEventBus to hear anything. The tax info is only held in memory: setTaxInfo
 * stores it, getTaxInfo returns it, and nothing here fetches it, so it is null until some caller
 * sets it.
 */
package com.hi.xchat_core.withdraw;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.bean.response.result.ExchangeInfoResult;
import com.hi.xchat_core.bean.response.result.WithdrawListResult;
import com.hi.xchat_core.bean.response.result.WithdrawUserInfoResult;
import com.hi.xchat_core.initial.bean.TaxInfo;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WithdrawCoreImpl extends CoreBase implements IWithdrawCore {

    //税点比例
    private TaxInfo taxInfo;

    /**
     * Built once in the constructor; CoreRegistry keeps one instance per core interface, so every
     * request through that instance shares this proxy.
     */
    private final Api api;

    public WithdrawCoreImpl() {
        api = com.hi.cat.libcommon.net.rxnet.RxNet.create(Api.class);
    }

    @Override
    public void binderBank(String bankAccount, String bankAccountName, String code) {
        // The uid and ticket are both read from the IAuthCore instance at call time, so the
        // current login state must be in place before this is called.
        api.bindBank(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()),
                bankAccount,bankAccountName,code,
                CoreEventBus.getCoreInstance(IAuthCore.class).getTicket()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OldHttpObserver<ServiceResult>() {
            @Override
            public void onFail(RequestError error) {
                // Transport-level failures and server-side refusals (the else branch below) both
                // end in onBinderBankFail with a message string, so listeners cannot tell them
                // apart.
                notifyClients(IWithdrawCoreClient.class, "onBinderBankFail", error.getErrorStr());
            }

            @Override
            public void onSuccess(ServiceResult result) {
                // When the result is null, no callback fires at all; the other requests send a
                // failure callback in that case.
                if (result != null) {
                    if (result.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class,"onBinderBank");
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onBinderBankFail", result.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public TaxInfo getTaxInfo() {
        // Returns whatever setTaxInfo last stored, or null if it was never called.
        return taxInfo;
    }

    @Override
    public void getWithdrawList() {
        // The list request sends neither uid nor ticket, so it has no inputs from the caller or
        // from IAuthCore.
        api.getWithdrawList().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OldHttpObserver<WithdrawListResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(WithdrawListResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // Success hands listeners the unwrapped payload from getData, not
                                // the whole result.
                                notifyClients(IWithdrawCoreClient.class,"onGetWithdrawList", result.getData());
                            } else {
                                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", result.getMessage());
                            }
                        } else {
                            // This call has no arguments, and CoreEventBus drops a callback whose
                            // parameter count differs, so it reaches only an onGetWithdrawListFail
                            // that takes no parameters.
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail");
                        }
                    }
                });
    }

    @Override
    public void getWithdrawUserInfo(long accountNo) {
        // The uid is taken from the argument, not from IAuthCore, and no ticket is attached.
        api.getWithdrawInfo(String.valueOf(accountNo)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OldHttpObserver<WithdrawUserInfoResult>() {

                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(WithdrawUserInfoResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IWithdrawCoreClient.class,"onGetWithdrawUserInfo", result.getData());
                            } else {
                                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", result.getMessage());
                            }
                        } else {
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail");
                        }
                    }
                });
    }

    @Override
    public void requestExchange(long accountNo,int goodsId,String paymentPwd,int currency) {
        // goodsId is sent as the "pid" query value in decimal text; currency goes as an int. The
        // ticket comes from IAuthCore while the uid is whatever the caller passes.
        api.requestExchange(String.valueOf(accountNo),
                String.valueOf(goodsId),
                paymentPwd,
                currency,
                CoreEventBus.getCoreInstance(IAuthCore.class).getTicket())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OldHttpObserver<ExchangeInfoResult>() {

                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ExchangeInfoResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IWithdrawCoreClient.class,"onRequestExchange", result.getData());
                            } else {
                                notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", result.getMessage());
                            }
                        } else {
                            notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail");
                        }
                    }
                });
    }

    @Override
    public void setTaxInfo(TaxInfo taxInfo) {
        // Plain field write: no listener is notified, and a later getTaxInfo returns this object.
        this.taxInfo = taxInfo;
    }

    interface Api {

        @GET("/withDraw/findList")
        Single<WithdrawListResult> getWithdrawList();

        @GET("/withDraw/exchange")
        Single<WithdrawUserInfoResult> getWithdrawInfo(
                @Query("uid") String accountNo
        );

        @POST("/withDraw/withDrawCash")
        Single<ExchangeInfoResult> requestExchange(
                @Query("uid") String accountNo,
                @Query("pid") String goodsId,
                @Query("paymentPwd") String paymentPwd,
                @Query("currency") int currency,
                @Query("ticket") String ticket
        );

        /**
         * 绑定银行账号
         */
        @POST("/withDraw/bound")
        Single<ServiceResult> bindBank(
                @Query("uid") String uid,
                @Query("bankAccount") String bankAccount,
                @Query("bankAccountName") String bankAccountName,
                @Query("code") String code,
                @Query("ticket") String ticket
        );
    }
}
