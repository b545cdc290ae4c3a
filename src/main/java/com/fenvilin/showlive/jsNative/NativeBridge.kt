/*
 * Exposes methods that the game page's JavaScript calls through the WebView bridge. These calls
 * arrive off the UI thread, so work that touches the callback or starts an activity is posted
 * through postToUiThread. Closing and recharge requests become native actions. Configuration
 * requests are answered by building a JavaScript call string that the callback runs in the page.
 */
package com.fenvilin.showlive.jsNative

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.GsonUtils
import com.fenvilin.showlive.pay.GooglePayActivity
import com.brirovio.sina.libcommon.info.GameConfigData
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.GameDataManager
import com.brirovio.sina.libcommon.utils.LogUtil

import org.json.JSONObject

class NativeBridge(
    context: Activity,
    private val gameMode: String,
    callBack: JsCallBack
) :
    JsNativeInterface(context, callBack) {
    /**
     * 游戏销毁
     */
    @JavascriptInterface
    fun destroy(param: String) {
        LogUtil.debugWithTag(
            "chromium",
            "游戏调⽤destroy$param"
        )
        postToUiThread {
            callBack?.onDestroy()
        }
    }

    /**
     * 游戏加载完成
     */
    @JavascriptInterface
    fun gameLoaded(param: String?) {
        LogUtil.debugWithTag(
            "chromium",
            "游戏调⽤gameLoaded"
        )
    }

    /**
     * 充值
     */
    @JavascriptInterface
    fun gameRecharge(param: String?) {
        Log.d(
            "chromium",
            "游戏调⽤gameRecharge"
        )
        // The activity is read once here, and if it has already been collected no payment screen
        // opens; param is not used.
        val activity = contextRef.get()
        if (activity != null) {
            postToUiThread {
                GooglePayActivity.start(
                    activity,
                    GooglePayActivity.getGameSource(),
                    0
                )
            }
        }
    }

    /**
     * 获取配置
     */
    @JavascriptInterface
    fun getConfig(param: String) {
        LogUtil.debugWithTag(
            "chromium", "游戏调⽤getConfig$param"
        )
        try {
            val data: GameConfigData? = GameDataManager.gameConfig
            // When no game config is loaded, nothing is sent back to the page.
            if (data != null) {
                // param must be JSON, and its jsCallback field names the function to call, which
                // reads as empty if absent. Invalid JSON throws and is logged by the catch below.
                val jsCallback = JSONObject(param).optString("jsCallback")
                var sHeaderResult = AppKernelManager.localUser
                // Without a local user, userId and code keep whatever values the config object
                // already held.
                if (sHeaderResult != null) {
                    data.userId = sHeaderResult.aiUserId.toString()
                    data.code = (sHeaderResult.token.toString())
                }

                data.roomId = (LogicCenter.getInstance().getRoomId().toString())
                data.gameMode = (gameMode)
                // With jsCallback set to onConfig, this builds onConfig({...}), passing the
                // serialized config as the single argument.
                val json = jsCallback + "(" + GsonUtils.toJson(data) + ")"
                postToUiThread {
                    callBack?.runJsFunction(json)
                }
            }
        } catch (throwable: Throwable) {
            Log.e("chromium", "getConfig: $throwable")
        }
    }
}
