/*
 * Implements the pay core over four REST calls. It registers itself on the core event bus, so a
 * login fetches the wallet with currency type 1 and a logout clears the cached wallet. Each
 * request runs on the io scheduler and delivers on the main thread. Results reach IPayCoreClient
 * listeners through method names given as strings. The wallet fetch and the gold exchange also
 * replace the cached WalletInfo.
 */
package com.hi.xchat_core.pay;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.pay.bean.ChargeBean;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PayCoreImpl extends CoreBase implements IPayCore {

    private final Api api;
    /**
     * The last wallet from a fetch, an exchange or setCurrentWalletInfo; null until the first of
     * these and again after logout.
     */
    private WalletInfo walletInfo;

    public PayCoreImpl() {
        api = RxNet.create(Api.class);
        // 登录后取一次钱包，退出时清掉
        CoreEventBus.registerObject(this);
    }

    /**
     * Called by the event bus because of the CoreEvent annotation; it always requests currency
     * type 1.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        getWalletInfo(accountInfo.getUid(), 1);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Only clears the cache; no listener is notified.
        walletInfo = null;
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        // Notifies even when walletInfo is null, so a listener can receive null.
        notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", walletInfo);
    }

    @Override
    public void getWalletInfo(long uid, int currencyType) {
        // Transport failures notify nobody. A non-success or null-data result is also ignored,
        // which leaves the cached wallet unchanged.
        api.getWalletInfo(uid, currencyType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<WalletInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                    }

                    @Override
                    public void onSuccess(ServiceResult<WalletInfo> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            walletInfo = result.getData();
                            notifyClients(IPayCoreClient.class, "onGetWalletInfo", walletInfo);
                        }
                    }
                });
    }

    @Override
    public void getChargeList(int channelType) {
        api.getChargeList(channelType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<List<ChargeBean>>>() {
                    @Override
                    public void onFail(RequestError error) {
                        // Transport errors send the RequestError text; server-level errors below
                        // send the result message instead.
                        notifyClients(IPayCoreClient.class, "onGetChargeListFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<List<ChargeBean>> result) {
                        // On success the data is forwarded even if it is null.
                        if (result.isSuccess()) {
                            notifyClients(IPayCoreClient.class, "onGetChargeList", result.getData());
                        } else {
                            notifyClients(IPayCoreClient.class, "onGetChargeListFail", result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void requestCharge(String chargeProdId, String payChannel, String payType) {
        api.requestCharge(chargeProdId, payChannel, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<OrderInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IPayCoreClient.class, "onGetChargeOrOrderInfoFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<OrderInfo> result) {
                        if (result.isSuccess()) {
                            // The requested payType is passed along so the listener gets it
                            // together with the order.
                            notifyClients(IPayCoreClient.class, "onGetChargeOrOrderInfo", result.getData(), payType);
                        } else {
                            notifyClients(IPayCoreClient.class, "onGetChargeOrOrderInfoFail", result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void exchangeGold(int diamondNum, String paymentPwd, int type) {
        api.exchangeGold(diamondNum, paymentPwd, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<WalletInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IPayCoreClient.class, "onExchangeGoldFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<WalletInfo> result) {
                        // Unlike getChargeList, a success with null data counts as a failure here.
                        if (result.isSuccess() && result.getData() != null) {
                            // The exchanged wallet replaces the cache without sending
                            // onWalletInfoUpdate; only onExchangeGold fires.
                            walletInfo = result.getData();
                            notifyClients(IPayCoreClient.class, "onExchangeGold", walletInfo);
                        } else {
                            notifyClients(IPayCoreClient.class, "onExchangeGoldFail", result.getMessage());
                        }
                    }
                });
    }

    /**
     * Every parameter goes in the query string, including those of the two POST calls, which send
     * no body.
     */
    interface Api {

        @GET("purse/query")
        Single<ServiceResult<WalletInfo>> getWalletInfo(@Query("uid") long uid, @Query("currencyType") int currencyType);

        @GET("chargeprod/list")
        Single<ServiceResult<List<ChargeBean>>> getChargeList(@Query("channelType") int channelType);

        @POST("charge/apply")
        Single<ServiceResult<OrderInfo>> requestCharge(@Query("chargeProdId") String chargeProdId,
                                                       @Query("payChannel") String payChannel,
                                                       @Query("payType") String payType);

        @POST("change/gold")
        Single<ServiceResult<WalletInfo>> exchangeGold(@Query("diamondNum") int diamondNum,
                                                       @Query("paymentPwd") String paymentPwd,
                                                       @Query("type") int type);
    }
}
