/*
 * Shows a web page full-screen in a bottom-anchored dialog and sits between that page and the app.
 * onCreateView inflates the layout and then initWebView configures the WebView, adds country,
 * language and timestamp parameters to the url, and loads it if the network is up.
 * shouldOverrideUrlLoading lets ordinary http(s) pages load and consumes app schemes: it launches
 * other apps, broadcasts tab jumps or opens the game center. Page JavaScript reaches the app
 * through JSExternal, which gives user details only to pages on the loaded site, as tracked in
 * currentPageUrl.
 */
package com.fenvilin.showlive.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.WebActivity
import com.brirovio.sina.dr.util.image.glide.util.DisplayUtil
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilLog
import com.brirovio.sina.libcommon.utils.UtilNet
import com.brirovio.sina.libcommon.utils.UtilSwitch
import com.brirovio.sina.libcommon.utils.WebViewUtils
import com.brirovio.sina.libcommon.zhiboentity.Contants

import java.net.URLEncoder
import java.util.Locale

/**
 * The constructor url is the bare page address; query parameters are added only to the copy that
 * initWebView loads.
 */
class WebFullDialogFragment(private var url: String) : DialogFragment() {
    /**
     * Both lateinit views are assigned in onCreateView, so initWebView and the companion click
     * handlers must not run before it.
     */
    private lateinit var mView: View
    private lateinit var mWebView: WebView
    /**
     * Only assigned height and width inside getHeight when already non-null; refreshLayoutParams
     * copies it onto the WebView.
     */
    private var layoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Volatile because onPageStarted writes it on the UI thread, while JavascriptInterface methods
     * read it on a WebView background thread.
     */
    @Volatile
    private var currentPageUrl: String? = null

    // Only a page on the same scheme and host as the loaded url gets the user's details.
    private fun isOwnPage(pageUrl: String?) = WebViewUtils.isSameSite(Contants.standInUrl(url), pageUrl)

    private fun initWebView() {
        val url =
            "$url?country_code=${MultiLanguageUtil.getInstance().getCountryCode()}&language_code=${
                MultiLanguageUtil.getInstance().getLocaleTag()
            }&t=${System.currentTimeMillis()}"
        val webSetting = mWebView.settings
        mWebView.isEnabled = true
        // Draws the WebView on a hardware layer.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webSetting.javaScriptEnabled = true
        // Caching is off here and app cache below, and the changing t parameter also makes every
        // load a fresh request.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.defaultTextEncodingName = "UTF-8"
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.setSupportZoom(true)
        webSetting.loadWithOverviewMode = true

        // 启用或禁用缓存功能  
        webSetting.setAppCacheEnabled(false)
        webSetting.useWideViewPort = true
        webSetting.displayZoomControls = false // 不显示webview缩放按钮
        webSetting.builtInZoomControls = true  // 设置支持缩放
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSetting.domStorageEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        // Compatibility mode lets an https page load some http sub-resources instead of blocking
        // all of them.
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Page scripts call these methods as window.external.getUserInfoNoEnc() and
        // window.external.getHeight(...).
        mWebView.addJavascriptInterface(JSExternal(), "external")
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Records each page as it starts so JSExternal can check which site is asking.
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request or url gives an empty string, which matches no prefix below and
                // ends at the final return true.
                val stringUrl: String = request?.url?.let {
                    request.url.toString()
                } ?: ""
                UtilLog.e("shouldOverrideUrlLoading", "url=$stringUrl")
                // Returning true means the WebView does not load the url itself; a url containing
                // "open=2" is dropped.
                if (stringUrl.contains("open=2")) {
                    return true
                }

                // 外部应用链接交给系统打开
                if (stringUrl.startsWith("gojek:") || stringUrl.startsWith("line:")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stringUrl))
                    try {
                        // A missing handler app is only logged, and the url is still consumed.
                        view!!.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        UtilLog.e("shouldOverrideUrlLoading", "no app for url=$stringUrl")
                    }
                    return true
                }
                if (stringUrl.startsWith("onauthsuc://")
                    || stringUrl.startsWith("yaoguo://Suc")
                    || stringUrl.startsWith("yaoguo://")
                ) {
                    return true
                }
                if (stringUrl.lowercase(Locale.getDefault()).startsWith("opentab://")) {
                    val tab = stringUrl.lowercase(Locale.getDefault()).substring(10)
                    UtilLog.e("TabFragment", "tab=$tab")
                    val intent = Intent()
                    intent.action = "game.center.jump"
                    intent.putExtra("jump", tab)
                    view!!.context.sendBroadcast(intent)
                    return true
                }
                if (stringUrl.startsWith("chong://")
                    || stringUrl.lowercase(Locale.getDefault()).startsWith("googlepay://")
                ) {
                    return true
                }
                // 普通网页链接交给WebView加载，安装包链接拦截
                if (stringUrl.startsWith("https") || stringUrl.startsWith("http")) {
                    if (!stringUrl.contains(".apk") && !stringUrl.contains("island=1")) {
                        return super.shouldOverrideUrlLoading(view, stringUrl)
                    }
                    return true
                }
                if (stringUrl.startsWith("liveroom://")) {
                    // Opens the game center only when the link has no id value and st equals "g";
                    // other liveroom links do nothing.
                    if (TextUtils.isEmpty(WebActivity.getValueByName(stringUrl, "id"))) {
                        val valueByName = WebActivity.getValueByName(stringUrl, "st")
                        if (!TextUtils.isEmpty(valueByName) && "g" == valueByName) {
                            UtilSwitch.getInstance().openGameCenter()
                        }
                    }
                } else if (stringUrl.startsWith("pay://")) {
                    UtilLog.e("shouldOverrideUrlLoading", "url=$stringUrl")
                } else if (!stringUrl.startsWith("client://")
                    && !stringUrl.startsWith("statebar://")
                    && stringUrl.startsWith("showuserinfo://")
                ) {
                    val parts = stringUrl.split("://").toTypedArray()
                    UtilLog.e("gongxianbang", "a=${parts[1]}")
                }
                // Any scheme not handled above is consumed without loading.
                return true
            }
        }
        if (UtilNet.isNetworkAvailable(activity)) {
            // Without a network nothing is loaded and only a toast is shown.
            mWebView.loadUrl(Contants.standInUrl(url))
        } else {
            LiveUIUtils.showShortToast(
                requireContext(),
                requireContext().getString(R.string.netword_error)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.dialog_full_fragment_web, container, false)
        mWebView = mView.findViewById(R.id.dialog_web)


        // Must follow the findViewById above, since initWebView uses mWebView.
        initWebView()

        mView.findViewById<ConstraintLayout>(R.id.dialog_root).setOnClickListener(WebFullDialogRootClickListener(this))
        mView.findViewById<ImageView>(R.id.ivBack).setOnClickListener(WebFullDialogCloseClickListener(this))
        return mView
    }

    override fun onStart() {
        super.onStart()
        //去掉背景
        val window = dialog!!.window
        // Color 0 is fully transparent, so only the page content is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        //设置动画样式
        window?.setWindowAnimations(R.style.mystyle)
        //设置整体布局,两边贴边
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    inner class JSExternal {
        @JavascriptInterface
        fun getUserInfoNoEnc(): String {
            if (!isOwnPage(currentPageUrl)) {
                return ""
            }
            if (AppKernelManager.localUser == null) {
                LogicCenter.getInstance().restoreLocalUser(MyApp.application)
            }
            if (AppKernelManager.localUser == null) {
                return ""
            }
            val mAiUserId = AppKernelManager.localUser?.getAiUserId()
            val mtoken = AppKernelManager.localUser?.getToken()
            val mac2 = Contants.getMac()
            val mMobapp = Contants.PID
            val mLver = AppUtils.getVersionName(
                MyApp.application
            )
            // URLEncoder turns a comma in the token into %2C, so the five fields still split
            // cleanly on commas.
            return "$mAiUserId,${URLEncoder.encode(mtoken)},$mac2,$mMobapp,$mLver"
        }

        //html体高度
        @JavascriptInterface
        fun getHeight(str: String?) {
            // The string is read as dp and converted to pixels, e.g. "120" becomes
            // DisplayUtil.dip2px(120f). The WebView then gets the result through a runnable posted
            // to the UI thread, since this method does not run on it.
            if (str != null) {
                layoutParams?.apply {
                    height = DisplayUtil.dip2px(str.toFloat())
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                requireActivity().runOnUiThread(WebFullDialogRunnable(this@WebFullDialogFragment))
            }
        }

    }

    companion object {
        // Entry points of the WebFullDialog*Listener / WebFullDialogRunnable classes.
        @JvmStatic
        fun onRootClick(fragment: WebFullDialogFragment, view: View) = fragment.dismiss()

        /**
         * The back arrow first walks back through the WebView history and closes the dialog only
         * when there is no earlier page.
         */
        @JvmStatic
        fun onCloseClick(fragment: WebFullDialogFragment, view: View) {
            if (fragment.mWebView.canGoBack()) {
                fragment.mWebView.goBack()
            } else {
                fragment.dismiss()
            }
        }

        @JvmStatic
        fun refreshLayoutParams(fragment: WebFullDialogFragment) {
            // Leaves the WebView's current layout untouched when no layout params are held.
            fragment.layoutParams?.let { fragment.mWebView.layoutParams = it }
        }
    }
}
