/*
 * Shows a web game in a dialog fragment. prepareView builds a game url or takes the one it was
 * given, can size the view from a width-to-height ratio, and loads the url into a WebView set up
 * by setupWebView. The WebView client stops most navigations, passes a few custom schemes to other
 * apps or to a broadcast, and lets only ordinary web links load. Pages call back through two
 * JavaScript bridges: one resizes the view, and the other gives user details only to pages on the
 * loaded url's host, checked against currentPageUrl. An EventBus subscription steps back through
 * the web history, and it is unregistered in dismiss or onDestroyView.
 */
package com.fenvilin.showlive.ui

import android.os.Bundle
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.WebGameDialogBinding
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.eventbus.EventGameBack
import com.fenvilin.showlive.liveactivity.WebActivity
import com.fenvilin.showlive.util.WebGameUtil
import com.brirovio.sina.libcommon.info.InfoLocalUser
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.DomainCheck
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.Settings
import com.brirovio.sina.libcommon.utils.UtilLog
import com.brirovio.sina.libcommon.utils.UtilSina
import com.brirovio.sina.libcommon.utils.UtilSwitch
import com.brirovio.sina.libcommon.utils.WebViewUtils
import com.brirovio.sina.libcommon.zhiboentity.Contants
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class WebGameDialog : BaseBindingDialogFragment<WebGameDialogBinding>() {

    companion object {
        /**
         * The arguments go into a Bundle so they survive fragment recreation. A null url makes
         * prepareView use its built default, and a ratio of zero or less leaves the layout height
         * alone.
         */
        fun newInstance(url: String?, ratio: Float): WebGameDialog {
            val dialog = WebGameDialog()
            dialog.arguments = Bundle().apply {
                putString("url", url)
                putFloat("ratio", ratio)
            }
            return dialog
        }
    }
    override fun createBinding(): ViewBinding {
        return WebGameDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun bindEvents() {
        // Returning true consumes Back while the page has history, so Back closes the dialog only
        // once the WebView cannot go back any further.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && mViewBinding.web.canGoBack()) {
                // consume both key events, but step back only once per press
                if (event?.action == KeyEvent.ACTION_UP) {
                    mViewBinding.web.goBack()
                }
                true
            } else {
                false
            }
        }
    }

    override fun prepareView() {
        // Registered here and released in dismiss or onDestroyView, whichever runs first.
        EventBus.getDefault().register(this)
        setupWebView(mViewBinding.web)
        mViewBinding.web.setRadius(120f)
        // This default game url is used only when no url argument was given. Its query carries
        // device, user, version, locale, and fixed game id and type values.
        val url = "https://game.videoplay.example/index_id.php?hot=1&reg_mac=" + Contants.getMac() + "&anchor_id=" + LogicCenter.getInstance().allocUserId + "&version=" + Contants.getVersion(
            MyApp.application
        ) + "&country_code=" + MultiLanguageUtil.getInstance().countryCode + "&language_code=" + MultiLanguageUtil.getInstance().localeTag + "&gameid=" + 0 + "&pid=" + Contants.PID + "&gametype=" + 3
        // A dialog made by newInstance opens the game it was given, sized by the game's ratio.
        var newUrl = DomainCheck.replaceDomain(arguments?.getString("url") ?: url)
        // getFloat returns 0 when the key is missing, so the elvis fallback matters only when
        // arguments itself is null.
        val ratio = arguments?.getFloat("ratio") ?: 0f
        if (ratio > 0) {
            // The height is the screen width divided by the ratio. For example, a 1080 px wide
            // screen with ratio 1.5 gives 720 px.
            mViewBinding.web.layoutParams.height = (ScreenUtils.getScreenWidth() / ratio).toInt()
        }
        // swap the game host
        if (newUrl.contains("mirror-one.example/")) {
            newUrl = newUrl.replace("mirror-one.example/", "mirror-two.example/")
        }
        // ownUrl must hold the final url before any page starts, because getUserInfo compares each
        // page against it.
        ownUrl = Contants.standInUrl(newUrl)
        mViewBinding.web.loadUrl(Contants.standInUrl(newUrl))
    }

    // The url this dialog loads; the bridge's user info goes only to pages on its host.
    private var ownUrl: String? = null

    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which WebView calls on
     * its own background thread.
     */
    @Volatile
    private var currentPageUrl: String? = null

    // Only a page on the same scheme and host as the loaded url gets the user's details.
    private fun isOwnPage(pageUrl: String?) = WebViewUtils.isSameSite(ownUrl, pageUrl)

    /**
     * Called by the EventGameBack subscriber. It does nothing when there is no history, so the
     * dialog stays open.
     */
    fun goBackIfPossible() {
        if (mViewBinding.web.canGoBack()) {
            mViewBinding.web.goBack()
        }
    }

    fun setupWebView(mWeb: WebView) {
        val webSettings = mWeb.settings
        webSettings.javaScriptEnabled = true

        webSettings.domStorageEnabled = true

        //support WideViewPort， including<meta> tag 。
        webSettings.useWideViewPort = true

        // set WebView can automatic zoom
        webSettings.loadWithOverviewMode = true

        // Webview - open window must have
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // Webview - Open local file does not allow read
        webSettings.allowFileAccess = false

        // Webview - file URLs may not read other files
        webSettings.allowFileAccessFromFileURLs = false

        // do not save account and password
        webSettings.savePassword = false

        // Webview - block mixed-content scripts, as the other web views do
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Webview - Cache settings, open the cache
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        // Add external interface
        mWeb.addJavascriptInterface(WebGameUtil.MyJsExternal(), "android")
        // This second bridge is the inner JsExternal class, so its calls can reach this dialog's
        // binding and its page-url state.
        mWeb.addJavascriptInterface(JsExternal(), "external")

        // add channel code
        webSettings.userAgentString =
            webSettings.userAgentString + Settings.getChannelCode(MyApp.application)

        // clear history
        mWeb.clearHistory()


        mWeb.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Recorded as each page starts, so getUserInfo checks the page that is showing now
                // and not the one first loaded.
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page that finishes after the dialog has stopped being visible is followed by
                // an empty load, the same call that dismiss makes.
                if (!isVisible) {
                    mViewBinding.web.loadUrl("")
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request becomes an empty string. That matches no branch, falls through to
                // the final return true, and so is blocked.
                val url = request?.url?.toString() ?: ""
                UtilLog.e("shouldOverrideUrlLoading", "url=$url")
                // This check comes first, so links marked open=2 are swallowed whatever their
                // scheme.
                if (url.contains("open=2")) {
                    return true
                } else if (url.startsWith("gojek:") || url.startsWith("line:")) {
                    // These two app schemes are handed to whichever installed app claims them. If
                    // no app handles them, the failure is only logged and the WebView stays on its
                    // page.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    try {
                        view!!.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        UtilLog.e("shouldOverrideUrlLoading", "no app for url=$url")
                    }
                    return true
                } else if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc") || url.startsWith(
                        "yaoguo://"
                    )) {
                    return true
                } else if (url.lowercase(Locale.getDefault()).startsWith("opentab://")) {
                    var tab = url.lowercase(Locale.getDefault())
                    tab = tab.substring("opentab://".length)
                    UtilLog.e("TabFragment", "tab=$tab")
                    val intent = Intent()
                    intent.action = "game.center.jump"
                    intent.putExtra("jump", tab)
                    view!!.context.sendBroadcast(intent)
                    return true
                } else if (url.startsWith("chong://") || url.lowercase(Locale.getDefault())
                        .startsWith("googlepay://")
                ) {
                    return true
                } else if (url.startsWith("https") || url.startsWith("http")) {
                    // Web links load in the view only when they contain neither .apk nor island=1.
                    // Links that contain either fall through to the final return true and are
                    // dropped.
                    if (!url.contains(".apk") && !url.contains("island=1")) {
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                } else if (url.startsWith("liveroom://")) {
                    // If the id parameter is non-empty, nothing is opened. st is read only when id
                    // is empty, and st=g opens the game center.
                    var destUrl = WebActivity.getValueByName(url, "id")
                    if (TextUtils.isEmpty(destUrl)) {
                        destUrl = WebActivity.getValueByName(url, "st")
                        if (!TextUtils.isEmpty(destUrl)) {
                            if ("g" == destUrl) {
                                UtilSwitch.getInstance().openGameCenter()
                            }
                        }
                    }
                    return true
                } else if (url.startsWith("pay://")) {
                    UtilLog.e("shouldOverrideUrlLoading", "url=$url")
                    return true
                } else if (url.startsWith("client://")) {
                    return true
                } else if (url.startsWith("statebar://")) {
                    return true
                } else if (url.startsWith("showuserinfo://")) {
                    // The part after :// is only logged. Index 1 always exists, because the
                    // matched prefix guarantees a :// separator.
                    val s = url.split("://").toTypedArray()
                    UtilLog.e("gongxianbang", "a=" + s[1])
                    return true
                }
                // Any scheme not handled above is blocked.
                return true
            }

        }
    }

    /** The Js external. */
    inner class JsExternal {
        @JavascriptInterface
        fun getHeight(height: String?) {
            // Bridge calls arrive off the main thread, so view changes are posted to the main
            // dispatcher.
            lifecycleScope.launch(Dispatchers.Main){
                if (height != null) {
                    val layoutParams = mViewBinding.web.getLayoutParams()
                    // The page's value is read as dp. For example, "300" becomes 300 dp converted
                    // to pixels, and the width is reset to fill the parent.
                    layoutParams.height = SizeUtils.dp2px(height.toFloat())
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    mViewBinding.web.setLayoutParams(layoutParams)
                }
            }
        }

        @JavascriptInterface
        fun getUserInfo(): String {
            // Credentials go only to a page whose scheme and host match the dialog's url; any
            // other page, or none, gets an empty string.
            if (!isOwnPage(currentPageUrl)) {
                return ""
            }
            // A missing in-memory user is restored first. If it is still null after that, the page
            // gets an empty string.
            if (AppKernelManager.localUser == null) {
                LogicCenter.getInstance().restoreLocalUser(context)
            }
            val data: InfoLocalUser =
                AppKernelManager.localUser ?: return ""
            val userId = data.aiUserId
            val token = AppKernelManager.localUser.token
            val mac = Contants.getMac()
            // Returns five comma-separated fields: the user id, the URL-encoded result of
            // UtilSina.encodeToken, the value of Contants.getMac, PID and the app version name.
            return userId.toString() + "," + URLEncoder.encode(
                UtilSina.encodeToken(
                    context,
                    token
                )
            ) + "," + mac + "," + Contants.PID + "," + AppUtils.getVersionName(context)
        }

        @JavascriptInterface
        fun getChange() {
            // Lets the page switch the view back to full parent height, undoing a height set from
            // the ratio or by getHeight.
            lifecycleScope.launch(Dispatchers.Main){
                val layoutParams = mViewBinding.web.getLayoutParams()
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mViewBinding.web.setLayoutParams(layoutParams)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Reapplied every time the dialog starts, after the base class has handled onStart.
        setupFullWidthWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeGame(event: EventGameBack) {
        lifecycleScope.launch(Dispatchers.Main){
            goBackIfPossible()
        }
    }

    /**
     * Refreshes the account balance, then unregisters from EventBus and blanks the web view before
     * the base dismiss runs.
     */
    override fun dismiss() {
        // account tiyanjin update
        UserSet.instatnce()
            .curUserAcount.getTotalVitualRemain(this.requireContext(), null, false)
        EventBus.getDefault().unregister(this)
        mViewBinding.web.loadUrl("")
        super.dismiss()
    }

    override fun onDestroyView() {
        // The check skips a second unregister when dismiss has already done it. A dialog that
        // closes some other way is unregistered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
}
