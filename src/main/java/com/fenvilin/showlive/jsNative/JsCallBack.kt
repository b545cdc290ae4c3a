/*
 * Base callback with no-op defaults, so subclasses override only the hooks they need.
 */
package com.fenvilin.showlive.jsNative

abstract class JsCallBack {
    /**
     * 调用js方法
     */
    open fun runJsFunction(jsfun: String) {}

    /**
     * 关闭游戏页面
     */
    open fun onDestroy() {}
}
