/*
 * Receives a WebView JavaScript result, ignores the value, and only logs that a result arrived.
 */
package com.fenvilin.showlive.util

import android.util.Log
import android.webkit.ValueCallback

internal class WebGameCoinCallback : ValueCallback<String?> {

    override fun onReceiveValue(value: String?) {
        Log.i("game", "onReceiveValue: ")
    }
}
