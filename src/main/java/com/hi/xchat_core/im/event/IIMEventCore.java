/*
 * Declares the event-subscription operations an IM core must provide over the NetEase NIM event
 * model: subscribing, unsubscribing singly or in batch, querying subscriptions, registering for
 * change notification and publishing events.
 */
package com.hi.xchat_core.im.event;

import com.hi.xchat_framework.coremanager.ICore;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

public interface IIMEventCore extends ICore {
   /**
    * 订阅事件
    */
   void subscribeEvent(EventSubscribeRequest request);

   /**
    * 取消订阅事件
    */
   void unSubscribeEvent(EventSubscribeRequest request);

   /**
    * 查询订阅事件
    */
   void querySubscribeEvent(EventSubscribeRequest request);

   /**
    * 总事件通知
    */
   void registerEventChanged();

   /**
    * 批量取消订阅
    */
   void batchUnSubscribeEvent(EventSubscribeRequest request);


   /**
    * 发布事件
    */
   void publishEvent(Event event);


}
