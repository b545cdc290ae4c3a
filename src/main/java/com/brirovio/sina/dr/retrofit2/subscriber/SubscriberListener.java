/*
 * Declares two callbacks, one taking a value of type T and one taking a Throwable.
 */
package com.brirovio.sina.dr.retrofit2.subscriber;

/**
 * 订阅者的监听器
 */
public interface SubscriberListener<T> {

    void onNext(T t);

    void onError(Throwable e);
}
