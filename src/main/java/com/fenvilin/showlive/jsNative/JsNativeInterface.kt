/*
 * Base for JavaScript bridges that hold their Activity weakly and post work to its UI thread.
 */
package com.fenvilin.showlive.jsNative

import android.app.Activity

import java.lang.ref.WeakReference

open class JsNativeInterface(context: Activity, val callBack: JsCallBack?) {
    val contextRef: WeakReference<Activity> = WeakReference<Activity>(context)

    fun postToUiThread(runnable: Runnable) {
        // Once the Activity has been collected, the runnable is silently dropped.
        contextRef.get()?.runOnUiThread(runnable)
    }
}
