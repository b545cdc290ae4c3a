/*
 * Callback with no arguments and no result, run by BindingCommand.execute.
 */
package com.fenvilin.showlive.videochat.commond;

//无返回值的回调接口
public interface BindingAction {

    void call();
}
