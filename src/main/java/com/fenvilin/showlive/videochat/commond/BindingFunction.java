/*
 * Callback returning a value; BindingCommand casts it to Boolean as its run condition.
 */
package com.fenvilin.showlive.videochat.commond;

//带返回值的回调接口
public interface BindingFunction<T> {

    T call();
}
