/*
 * A process-wide event bus: post pushes each event into one serialized PublishProcessor, and
 * toObservable hands back that stream filtered by class, so a subscriber sees only events posted
 * after it subscribes.
 */
package com.hi.cat.libcommon.event;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * RxBus,基于RxJava实现
 */
public class RxBus {

    private static volatile RxBus instance;

    //主题
    private final FlowableProcessor<Object> subject;

    private RxBus() {
        // toSerialized lets onNext be called from several threads at once without breaking the
        // stream's ordering rules.
        subject = PublishProcessor.create().toSerialized();
    }

    /**
     * 双重锁定DCL (Double check locking)获取单例
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    //发送一个新事件
    public void post(Object event) {
        new io.reactivex.subscribers.SerializedSubscriber<>(subject).onNext(event);
    }

    /**
     * 根据eventType类型返回特定类型(eventType)的被观察者
     *
     * @param eventType 事件类型
     * @param <T>       事件类型
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        // ofType also passes instances of subclasses, so subscribing to a base type delivers its
        // subtypes as well.
        return subject.ofType(eventType);
    }
}
