package com.fenvilin.showlive.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvilin.showlive.liveactivity.WebActivity
import com.brirovio.sina.libcommon.utils.UtilLog
import com.brirovio.sina.libcommon.utils.UtilSwitch

internal class WebGameWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        var url = request?.url?.toString()?:""
        UtilLog.e("shouldOverrideUrlLoading", "url=$url")
        // This check runs before any scheme test, so a URL containing "open=2" anywhere is
        // blocked, http ones included.
        if (url.contains("open=2")) {
            return true
        }
        if (url.startsWith("gojek:") || url.startsWith("line:")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Catching ActivityNotFoundException keeps the app from crashing when no installed app
            // handles the scheme. The URL is still consumed either way.
            try {
                view!!.context.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                UtilLog.e("shouldOverrideUrlLoading", "no app for url=$url")
            }
            return true
        }

        if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc") || url.startsWith("yaoguo://")) {
            return true
        }
        val lowerCase = url.toLowerCase()
        if (lowerCase.startsWith("opentab://")) {
            val tab = url.toLowerCase().substring(10)
            UtilLog.e("TabFragment", "tab=$tab")
            val mIntent = Intent()
            mIntent.action = "game.center.jump"
            mIntent.putExtra("jump", tab)
            view?.context?.sendBroadcast(mIntent)
            return true
        }
        if (url.startsWith("chong://") || url.toLowerCase()
                .startsWith("googlepay://")
        ) {
            return true
        }
        // The "http" test also matches every https URL. Only the default handler, reached through
        // super, lets the WebView load the page itself.
        if (url.startsWith("https") || url.startsWith("http")) {
            if (url.contains(".apk") || url.contains("island=1")) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        } else if (url.startsWith("liveroom://")) {
            // A liveroom URL with an id does nothing. One without an id opens the game center only
            // when st equals "g".
            if (TextUtils.isEmpty(WebActivity.getValueByName(url, "id"))) {
                val st: String? = WebActivity.getValueByName(url, "st")
                if (!TextUtils.isEmpty(st) && "g" == st) {
                    UtilSwitch.getInstance().openGameCenter()
                }
            }
        } else if (url.startsWith("pay://")) {
            UtilLog.e("shouldOverrideUrlLoading", "url=$url")
        } else if (url.startsWith("client://")) {
            // no action
        } else if (url.startsWith("statebar://")) {
            // no action
        } else if (url.startsWith("showuserinfo://")) {
            // The text after "://" is only logged and is not acted on.
            val parts = url.split("://").toTypedArray()
            UtilLog.e("gongxianbang", "a=" + parts[1])
        }
        // Every remaining path, including unknown schemes, is consumed so the WebView does not try
        // to load it.
        return true
    }

}
