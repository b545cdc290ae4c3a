/*
 * Shows a web page in a bottom-anchored dialog that fills the window, with a WebView that starts
 * one pixel tall and is resized by the page itself. onCreateView inflates the layout, sets the
 * WebView's layout params, then calls initWebView. initWebView configures the settings, registers
 * the JSExternal bridge as "external", installs a client that intercepts custom schemes, and loads
 * the url with locale and timestamp parameters. Script sets its height through the bridge's
 * getHeight, which edits the shared webLayoutParams and posts a WebDialogRunnable to the UI
 * thread. currentPageUrl, recorded as each page starts, decides whether getUserInfoNoEnc returns
 * the user's details.
 */
package com.fenvilin.showlive.ui

import android.content.Context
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
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SizeUtils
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

/**
 * The no-argument constructor lets the framework recreate the fragment, so the url is kept only in
 * the arguments.
 */
class WebDialogFragment() : DialogFragment() {
    /** From the arguments the constructor sets, so a restored dialog keeps it. */
    private val url by lazy { requireArguments().getString("url")!! }

    /**
     * Without this constructor the arguments stay null, and the first read of url throws from
     * requireArguments.
     */
    constructor(url: String) : this() {
        arguments = Bundle().apply { putString("url", url) }
    }

    /**
     * Shared by onCreateView, applyHeight and refreshLayoutParams, and null until onCreateView
     * assigns it.
     */
    private var webLayoutParams : ConstraintLayout.LayoutParams? = null
    private  lateinit var rootView: View
    /**
     * Looked up lazily from the host activity, so it is null if the fragment is detached on first
     * access.
     */
    private val inputMethodManager by lazy {
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }
    /**
     * Assigned in onCreateView, which must run before initWebView or refreshLayoutParams touches
     * it.
     */
    private lateinit var webView:CircleWebview

    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which WebView calls on
     * its own background thread.
     */
    @Volatile
    private var currentPageUrl: String? = null

    // Only a page on the same scheme and host as the loaded url gets the user's details.
    private fun isOwnPage(pageUrl: String?) = WebViewUtils.isSameSite(Contants.standInUrl(url), pageUrl)

    private fun initWebView() {
        val fullUrl = "${url}?country_code=${MultiLanguageUtil.getInstance().countryCode}" +
                "&language_code=${MultiLanguageUtil.getInstance().localeTag}" +
                "&t=${System.currentTimeMillis()}"

        val webSettings: WebSettings = webView.settings
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.defaultTextEncodingName = "UTF-8"
        webView.isEnabled = true

        //缓存问题
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //==== 支持缩放
        webSettings.setSupportZoom(true)
        // Overview mode together with a wide viewport scales the page down to the screen width.
        webSettings.loadWithOverviewMode = true
        webSettings.setAppCacheEnabled(false)
        webSettings.useWideViewPort = true

        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // Compatibility mode lets an https page load some http subresources instead of blocking
        // them all.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        var jseternal = JSExternal()
        // Page script reaches these methods as window.external, and WebView calls them on its own
        // background thread rather than on the UI thread.
        webView.addJavascriptInterface(jseternal, "external")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Every navigation that starts replaces this value, so once the page leaves the
                // loaded site the bridge returns empty strings.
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
                // A null request gives an empty string, which reaches the non-http block below and
                // is swallowed.
                val urlfinal = request?.url?.toString() ?: ""
                UtilLog.e("shouldOverrideUrlLoading", "url=" + urlfinal)

                // A URL containing open=2 is swallowed before any scheme check, whatever its
                // scheme.
                if (urlfinal.contains("open=2")) {
                    return true
                }

                // These schemes go to an external app; if no app handles them, the error is logged
                // and the URL is still swallowed.
                if (urlfinal.startsWith("gojek:") || urlfinal.startsWith("line:")) {
                    var intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(urlfinal))
                    try {
                        view!!.context.startActivity(intent1)
                    } catch (e: android.content.ActivityNotFoundException) {
                        UtilLog.e("shouldOverrideUrlLoading", "no app for url=$urlfinal")
                    }
                    return true
                }


                if (urlfinal.startsWith("onauthsuc://") || urlfinal.startsWith("yaoguo://Suc") || urlfinal.startsWith(
                        "yaoguo://"
                    )
                ) {
                    return true
                }

                var tempUrl = urlfinal.toLowerCase()
                if (tempUrl.startsWith("opentab://")) {
                    val originalString: String = urlfinal.toLowerCase()
                    val tab: String =
                        originalString.substring("opentab://".length)
                    UtilLog.e("TabFragment", "tab=$tab")


                    var intentsendtab = Intent()
                    intentsendtab.action = "game.center.jump"
                    intentsendtab.putExtra("jump", tab)
                    view!!.context.sendBroadcast(intentsendtab)
                    return true
                }

                if (urlfinal.startsWith("chong://")) {
                    return true
                }


                tempUrl = urlfinal.toLowerCase()
                if (tempUrl.startsWith("googlepay://")) {
                    return true
                }

                // Every URL that does not start with http ends in this block and is swallowed, and
                // the named schemes below only add side effects.
                if (!urlfinal.startsWith("https") && !urlfinal.startsWith("http")) {

                    if (urlfinal.startsWith("liveroom://")) {
                        // Only a liveroom URL with no id and with st=g does anything; one that has
                        // an id is swallowed without action.
                        var roomId =
                            WebActivity.getValueByName(urlfinal.toString(), "id")
                        if (TextUtils.isEmpty(roomId)) {
                            val state =
                                WebActivity.getValueByName(urlfinal.toString(), "st")
                            if (!TextUtils.isEmpty(state) && "g" == state) {
                                UtilSwitch.getInstance().openGameCenter()
                            }
                        }
                        return true
                    } else if (urlfinal.startsWith("pay://")) {
                        UtilLog.e("shouldOverrideUrlLoading", "url=" + urlfinal)
                        return true
                    } else if (urlfinal.startsWith("client://")) {
                        return true
                    } else if (urlfinal.startsWith("statebar://")) {
                        return true
                    } else if (urlfinal.startsWith("showuserinfo://")) {
                        var dd = urlfinal.split("://")
                        UtilLog.e("gongxianbang", "a=" + dd.get(1))
                        return true
                    }

                    return true

                }


                if (!urlfinal.contains(".apk") && !urlfinal.contains(
                        "island=1"
                    )
                ) {
                    // For http URLs without .apk or island=1, the base method returns false, so
                    // the WebView loads the page itself.
                    return super.shouldOverrideUrlLoading(view, urlfinal)
                }


                return true

            }
        }
        // Without a connection no load is attempted, and only a toast is shown.
        if (UtilNet.isNetworkConnected(activity)) {
            webView.loadUrl(Contants.standInUrl(fullUrl))
        } else {
            LiveUIUtils.showShortToast(requireContext(),requireContext().getString(R.string.netword_error))
        }

    }

    /**
     * The height is in dp: "300" becomes DisplayUtil.dip2px(300f) pixels, and a string that
     * toFloat cannot parse throws NumberFormatException. The params are changed in place, and the
     * runnable posted to the UI thread holds this fragment, so the change takes effect through
     * refreshLayoutParams.
     */
    private fun applyHeight(height:String){
        webLayoutParams?.let {
            it.height = DisplayUtil.dip2px(height.toFloat())
            it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        requireActivity().runOnUiThread(WebDialogRunnable(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 加载布局文件
        rootView = inflater.inflate(R.layout.dialog_fragment_web, container,false)
        webView = rootView.findViewById<CircleWebview>(R.id.dialog_web)
        webView.setRadius(120f)

        // Params from the layout are reused and set to one pixel tall until the page reports its
        // height; with no params, a 500dp full-width size is used.
        webLayoutParams = webView.layoutParams as ConstraintLayout.LayoutParams?
        if(null == webLayoutParams){
            webLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(500f))
        }else{
            webLayoutParams?.let {
                it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                it.height = 1
            }
        }

        // Assigned even when unchanged, so the view holds the very object that applyHeight later
        // edits.
        webView.layoutParams = webLayoutParams

        // Has to follow the webView assignment above, because initWebView reads webView.
        initWebView()

        // A click on the root layout reaches onRootClick, which dismisses the dialog.
        rootView.findViewById<ConstraintLayout>(R.id.dialog_root).setOnClickListener(WebDialogClickListener(this))
        return rootView
    }


    /**
     * Window settings go here because the dialog window exists by now; a transparent background
     * with a full-window layout leaves only the WebView visible at the bottom.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog!!.window
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.mystyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    inner class JSExternal {
        @JavascriptInterface
        fun getUserInfoNoEnc(): String {
            // Credentials go only to a page whose scheme and host match the fragment's url; any
            // other page, or none, gets an empty string.
            if (!isOwnPage(currentPageUrl)) {
                return ""
            }

            // If no user is held in memory, one restore from the application context is tried
            // before giving up with an empty string.
            if (null == AppKernelManager.localUser) {
                LogicCenter.getInstance().restoreLocalUser(MyApp.application)
            }

            if (null == AppKernelManager.localUser) {
                return ""
            }
            val uid = AppKernelManager.localUser.aiUserId
            val token = AppKernelManager.localUser.token
            val mac: String = Contants.getMac()
            // The fields are uid, token, mac, PID and version name, joined by commas; for example,
            // uid 42 and token a+b give "42,a%2Bb,<mac>,<PID>,<version>". Only the token is
            // URL-encoded, so commas in it cannot split the fields.
            val sb = StringBuilder()
            sb.append(uid)
            sb.append(",")
            sb.append(URLEncoder.encode(token))
            sb.append(",")
            sb.append(mac)
            sb.append(",")
            sb.append(Contants.PID)
            sb.append(",")
            sb.append(AppUtils.getVersionName(MyApp.application))
            return sb.toString()
        }

        @JavascriptInterface
        fun getHeight(height:String?) {
            // A null height from script is ignored.
            height?.let {
                applyHeight(it)

            }
        }
    }

    companion object {
        // Entry points of WebDialogClickListener / WebDialogRunnable.
        @JvmStatic
        fun onRootClick(fragment: WebDialogFragment, view: View) = fragment.dismiss()

        @JvmStatic
        fun refreshLayoutParams(fragment: WebDialogFragment) {
            fragment.webView.setLayoutParams(fragment.webLayoutParams)
        }
    }
}
