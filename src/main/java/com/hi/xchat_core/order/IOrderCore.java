/*
 * Declares three order operations: listing a user's orders, fetching one by id, and finishing one.
 */
package com.hi.xchat_core.order;

import com.hi.xchat_framework.coremanager.ICore;

public interface IOrderCore extends ICore {

     //获取订单列表
     void getOrderList(long uid);

     //根据orderId获取订单信息
     void getOrderById(int orderId);

     //完成订单
     void finishOrder(int orderId, long uid);
}
