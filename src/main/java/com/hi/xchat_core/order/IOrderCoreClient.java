/*
 * Listener callbacks for finishing an order, loading one order and loading the order list, each
 * with a failure callback that carries an error string.
 */
package com.hi.xchat_core.order;

import com.hi.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface IOrderCoreClient extends ICoreClient {

    void onFinishOrder();

    void onFinishOrderFail(String error);

    void onGetOrder(Object orderInfo);

    void onGetOrderFail(String error);

    void onGetOrderList(List<Object> orderInfos);

    void onGetOrderListFail(String error);
}
