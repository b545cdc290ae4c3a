/*
 * Shows a web page inside a dialog fragment and links that page to native code. initView reads the
 * fragment arguments, configures the WebView through setupWebView, sizes it from a height-to-width
 * ratio, rewrites the url's domain and loads it. onStart then makes the dialog window transparent
 * and full width. The WebViewClient records each started page in currentPageUrl, consumes custom
 * schemes and blocked links, and lets only ordinary http(s) links load. Page script reaches
 * JsExternal as "android" to close, resize, set closeState, open another page or read user info;
 * user info is returned only while currentPageUrl is on ownUrl's site.
 */
package com.fenvilin.showlive.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.databinding.WebActivityFragmentBinding
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.WebActivity
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.DomainCheck
import com.brirovio.sina.libcommon.utils.Settings
import com.brirovio.sina.libcommon.utils.UtilLog
import com.brirovio.sina.libcommon.utils.UtilSina
import com.brirovio.sina.libcommon.utils.UtilSwitch
import com.brirovio.sina.libcommon.utils.WebViewUtils
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.tencent.mmkv.MMKV

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity的Fragment形式
 */
class WebActivityFragment : BaseBindingDialogFragment<WebActivityFragmentBinding>() {

    companion object {
        /**
         * Value of the "closeable" argument that shows the close icon; any other value, or no
         * argument, hides it.
         */
        const val CLOSEABLE_HALF = 1
    }

    private val binding: WebActivityFragmentBinding
        get() = mViewBinding

    override fun getViewBinding(): ViewBinding =  WebActivityFragmentBinding.inflate(LayoutInflater.from(context))

    override fun initListener() {
        // Back first walks the WebView's history; returning false only when there is none leaves
        // the key to the dialog's usual handling.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && binding.web.canGoBack()) {
                binding.web.goBack()
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })
    }

    override fun initView() {
        // Arguments are optional: a missing "closeable" hides the close icon, and a missing
        // "h_w_rate" gives 0 and a zero-height WebView until the page calls getHeight.
        val closeable = arguments?.getInt("closeable");
        val hwRate = arguments?.getFloat("h_w_rate")?: 0f
        val url = arguments?.getString("url");
        setupWebView(binding.web)

        binding.ivClose.isVisible = closeable == CLOSEABLE_HALF
        binding.ivClose.setOnClickListener {
            // Shares closeState with JsExternal.close, so the icon and the page's close record the
            // close time under the same rule.
            if (closeState == 1) {
                MMKV.defaultMMKV()?.putLong("close_activity_time", System.currentTimeMillis())
            }
            dismiss()
        }
        // Height follows screen width, e.g. a rate of 1.5 on a 1080 px wide screen gives 1620 px.
        binding.web.layoutParams.height = (hwRate * ScreenUtils.getScreenWidth()).toInt()
        // The !! throws if replaceDomain returns null, so the "url" argument must resolve to a
        // non-null url.
        var uri = DomainCheck.replaceDomain(url)!!
        // replace swaps every occurrence of the old host prefix, not only the first.
        if(uri.contains("old-host.example/")){
            uri = uri.replace("old-host.example/","new-host.example/")
        }
        // Set before loading so getUserInfo compares pages against the final, rewritten url.
        ownUrl = uri
        binding.web.loadUrl(uri)
    }

    override fun dismiss() {
        // Asks the WebView to load an empty url before the dialog itself is dismissed.
        binding.web.loadUrl("");
        super.dismiss()
    }

    // 1: closing records the close time
    private var closeState = 0

    // The url this fragment loads; the bridge's user info goes only to pages on its host.
    private var ownUrl: String? = null

    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which WebView calls on
     * its own background thread.
     */
    @Volatile
    private var currentPageUrl: String? = null

    // Only a page on the same scheme and host as the loaded url gets the user's details.
    private fun isOwnPage(pageUrl: String?) = WebViewUtils.isSameSite(ownUrl, pageUrl)

    private fun setupDialogWindow() {
        // The !! requires the dialog to exist, which holds because this runs from onStart after
        // super.onStart.
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setupWebView(mWeb: WebView) {
        // Alpha 1 of 255 makes the background almost fully transparent.
        mWeb.setBackgroundColor(Color.argb(1, 255, 255, 255))
        val settings = mWeb.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true //将图片调整到适合webView的大小
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        //支持通过JS打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = false //禁用文件访问
        settings.allowFileAccessFromFileURLs = false
        settings.savePassword = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.cacheMode = WebSettings.LOAD_DEFAULT //设置webview的缓存策略
        WebViewUtils.initWebView(mWeb, mWeb.context)
        // The bridge is visible to every page this WebView loads, so getUserInfo carries its own
        // site check.
        mWeb.addJavascriptInterface(JsExternal(), "android")
        // The channel code is appended to the default user agent string with no separator.
        settings.userAgentString =
            mWeb.settings.userAgentString + Settings.getChannelCode(MyApp.application)
        mWeb.clearHistory() //清除历史记录
        mWeb.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The bridge reads this value to decide which page is asking.
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // isVisible here is the fragment's; if it is no longer visible when a load
                // finishes, an empty url is loaded.
                if (!isVisible) {
                    binding.web.loadUrl("")
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true keeps the WebView from loading the url; the only path that
                // returns false is the plain http(s) delegation below. The "open=2" test runs
                // first, so even an http url with it is blocked.
                val url = request?.url?.toString() ?: ""
                UtilLog.e("shouldOverrideUrlLoading", "url=$url")
                if (url.contains("open=2")) {
                    return true
                }
                if (url.startsWith("gojek:") || url.startsWith("line:")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // With no app for the scheme the error is only logged; the url is still
                    // consumed.
                    try {
                        view!!.context.startActivity(intent)
                    } catch (e: android.content.ActivityNotFoundException) {
                        UtilLog.e("shouldOverrideUrlLoading", "no app for url=$url")
                    }
                    return true
                }

                if (url.startsWith("onauthsuc://") || url.startsWith("yaoguo://Suc")
                    || url.startsWith("yaoguo://")
                ) {
                    return true
                }

                val au = url.lowercase()
                if (au.startsWith("opentab://")) {
                    val tab = url.lowercase().substring(10)
                    UtilLog.e("TabFragment", "tab=$tab")
                    val intent = Intent()
                    intent.action = "game.center.jump"
                    intent.putExtra("jump", tab)
                    view!!.context.sendBroadcast(intent)
                    return true
                }
                if (url.startsWith("chong://")) {
                    return true
                }

                if (url.lowercase().startsWith("googlepay://")) {
                    return true
                }

                // startsWith("http") already matches https; links containing ".apk" or "island=1"
                // fall through to the final return true.
                if (url.startsWith("https") || url.startsWith("http")) {
                    if (url.contains(".apk") || url.contains("island=1")) {
                        //拦截apk下载
                    } else {
                        // The base WebViewClient returns false here, so the link loads inside this
                        // WebView.
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                } else if (url.startsWith("liveroom://")) {
                    // Only a liveroom url with no id and st equal to "g" opens the game center;
                    // every liveroom url is consumed.
                    val id = WebActivity.getValueByName(url, "id")
                    if (!TextUtils.isEmpty(id)) {
                    } else {
                        val st = WebActivity.getValueByName(url, "st")
                        if (!TextUtils.isEmpty(st) && "g" == st) {
                            UtilSwitch.getInstance().openGameCenter()
                        }
                    }
                } else if (url.startsWith("pay://")) {
                    UtilLog.e("shouldOverrideUrlLoading", "url=$url")
                } else if (url.startsWith("client://") || url.startsWith("statebar://")) {
                } else {
                    if (url.startsWith("showuserinfo://")) {
                        // Logs the text after "://"; the url is not loaded.
                        UtilLog.e("gongxianbang", "a=" + url.split("://").toTypedArray()[1])
                    }
                }
                // Every url not handed to super ends here and is not loaded.
                return true
            }
        })
    }


    /**
     * WebView calls these methods on its own background thread, so any view or dialog work is
     * posted to the main thread through lifecycleScope.
     */
    inner class JsExternal {
        @JavascriptInterface
        fun close() {
            lifecycleScope.launch(Dispatchers.Main) {
                if (closeState == 1) {
                    MMKV.defaultMMKV()?.putLong("close_activity_time", System.currentTimeMillis())
                }
                // dismissAllowingStateLoss tolerates the call arriving after the fragment's state
                // is saved.
                dismissAllowingStateLoss()
            }
        }

        @JavascriptInterface
        fun getHeight(height: String?) {
            lifecycleScope.launch(Dispatchers.Main) {
                height?.let {
                    val lParams = binding.web.layoutParams
                    // The page passes dp as text; a non-numeric string makes toFloat throw, and
                    // "300" at density 3 gives about 900 px.
                    lParams.height = SizeUtils.dp2px(it.toFloat())
                    lParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.web.layoutParams = lParams
                }
            }

        }

        @JavascriptInterface
        fun setCloseState(state: Int) {
            // 1 makes later closes record the close time in MMKV; any other value stops that.
            closeState = state
        }

        @JavascriptInterface
        fun openUrl(url: String) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Prefers the fragment's context and falls back to its activity; with neither,
                // nothing opens.
                if (context != null) {
                    WebActivity.start(context, url)
                } else if (activity != null) {
                    WebActivity.start(activity, url)
                }
            }
        }

        @JavascriptInterface
        fun getUserInfo(): String {
            // Credentials go only to a page whose scheme and host match the fragment's url; any
            // other page, or none, gets an empty string.
            if (!isOwnPage(currentPageUrl)) {
                return ""
            }
            // A missing local user is restored once; if it is still null the method returns an
            // empty string.
            if (AppKernelManager.localUser == null) {
                LogicCenter.getInstance().restoreLocalUser(context)
            }
            AppKernelManager.localUser?.let { user ->
                val sb = StringBuilder()
                // Returns five comma-joined fields: user id, URL-encoded encoded token, MAC value,
                // PID and app version name.
                sb.append(user.getAiUserId())
                sb.append(",")
                sb.append(URLEncoder.encode(UtilSina.encodeToken(context, user.getToken())))
                sb.append(",")
                sb.append(Contants.getMac())
                sb.append(",")
                sb.append(Contants.PID)
                sb.append(",")
                sb.append(AppUtils.getVersionName(context))
                return sb.toString()
            }
            return ""

        }

    }

    override fun onStart() {
        super.onStart()
        // The dialog window is styled after super.onStart, once the dialog exists.
        setupDialogWindow()
    }

}
