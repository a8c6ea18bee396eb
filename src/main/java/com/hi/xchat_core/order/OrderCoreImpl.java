/*
 * Implements the order operations by calling three HTTP endpoints and reporting each outcome to
 * IOrderCoreClient listeners through notifyClients. Each request runs on the RxJava io scheduler
 * and is observed on the Android main thread, so listeners are notified on the UI thread. A
 * success event fires only for a non-null result whose isSuccess is true. A server-side failure
 * forwards the result message, a transport failure forwards RequestError's text, and a null result
 * notifies no one. The only shared state is the Api proxy, built once in the constructor.
 */
package com.hi.xchat_core.order;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.bean.response.result.OrderListResult;
import com.hi.xchat_core.bean.response.result.OrderResult;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class OrderCoreImpl extends CoreBase implements IOrderCore {

    /**
     * Created once in the constructor and reused by every request.
     */
    private Api api;

    public OrderCoreImpl() {
        api = RxNet.create(Api.class);
    }

    @Override
    public void finishOrder(int orderId, long uid) {
        // The ticket is read at call time, so the request uses whatever ticket the auth core holds
        // at that moment. It is sent as a query parameter.
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        api.finishOrder(ticket, String.valueOf(uid), String.valueOf(orderId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onFail(RequestError e) {
                        notifyClients(IOrderCoreClient.class, "onFinishOrderFail", e.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult result) {
                        // A null result falls through without any notification, so a listener
                        // waiting on onFinishOrder or onFinishOrderFail gets neither.
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IOrderCoreClient.class, "onFinishOrder");
                            } else {
                                notifyClients(IOrderCoreClient.class, "onFinishOrderFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void getOrderById(int orderId) {
        api.getOrderById(String.valueOf(orderId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<OrderResult>() {
                    @Override
                    public void onFail(RequestError e) {
                        notifyClients(IOrderCoreClient.class, "onGetOrderFail", e.getErrorStr());
                    }

                    @Override
                    public void onSuccess(OrderResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // The OrderResult's data is handed to listeners as the event
                                // argument.
                                notifyClients(IOrderCoreClient.class, "onGetOrder", result.getData());
                            } else {
                                notifyClients(IOrderCoreClient.class, "onGetOrderFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void getOrderList(long uid) {
        // The type is always sent as "1", so this method cannot request any other list type.
        api.getOrderList(String.valueOf(uid), String.valueOf(1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<OrderListResult>() {
                    @Override
                    public void onFail(RequestError e) {
                        notifyClients(IOrderCoreClient.class, "onGetOrderListFail", e.getErrorStr());
                    }

                    @Override
                    public void onSuccess(OrderListResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // The OrderListResult's data is handed to listeners as the
                                // onGetOrderList argument.
                                notifyClients(IOrderCoreClient.class, "onGetOrderList", result.getData());
                            } else {
                                notifyClients(IOrderCoreClient.class, "onGetOrderListFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Retrofit service interface. Paths start with "/", so Retrofit resolves them against the root
     * of the base URL's host. Every argument is sent as a query parameter, including on the POST,
     * which has no body.
     */
    interface Api {
        @GET("/order/list")
        Single<OrderListResult> getOrderList(@Query("uid") String uid, @Query("type") String type);

        @GET("/order/get")
        Single<OrderResult> getOrderById(@Query("orderId") String orderId);

        @POST("/order/finish")
        Single<ServiceResult> finishOrder(@Query("ticket") String ticket,
                                         @Query("uid") String uid,
                                         @Query("orderId") String orderId);
    }
}
