/*
 * Shows a first-recharge web page in a bottom, full-screen dialog and lets that page start a
 * Google Play purchase through a JavaScript bridge named "android". The type argument picks the
 * page, and only type 0 subscribes to the billing and payment LiveData, whose observer classes
 * call back into the companion's dispatch functions. A purchase runs in this order: the page calls
 * firstRecharge, SKU details arrive, an order is created, its id launches the billing flow, and
 * then the result toast and FirstRechargeDoneEvent follow. The page can also read a
 * comma-separated user record through getUserInfo, but only while the loaded page shares the home
 * page's https scheme, host and port.
 */
package com.fenvilin.showlive.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.eventbus.FirstRechargeDoneEvent
import com.fenvilin.showlive.liveactivity.WebActivity
import com.fenvilin.showlive.pay.BillingClientLifecycle
import com.fenvilin.showlive.pay.PayViewModel
import com.brirovio.compatlibrary.utils.ToastUtil
import com.brirovio.compatlibrary.utils.TrackUtils
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.Settings
import com.brirovio.sina.libcommon.utils.UtilNet
import com.brirovio.sina.libcommon.utils.UtilSina
import com.brirovio.sina.libcommon.zhiboentity.Contants

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class FirstRechargeWebFragment : DialogFragment() {
    /** From the arguments newInstance sets, so a restored fragment keeps it. */
    val type by lazy { requireArguments().getInt("type") }
    private lateinit var mView: View
    /**
     * Assigned in onCreateView before initWebView runs; initWebView and changeHeight would throw
     * if they read it earlier.
     */
    private lateinit var mWebView: CircleWebview
    private var layoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Written by dispatchSkuDetails together with the view model's copy; startPay and
     * dispatchAddCoinsResult read the view model's copy instead.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Filled once by lazyBillingClient, so the lifecycle observer is added only once.
     */
    private var billingClientLifecycle: BillingClientLifecycle? = null
    /**
     * Set only after a successful result while type is 0; from then on firstRecharge shows a hint
     * instead of querying SKUs.
     */
    private var hasFirstRecharged = false
    private val payViewModel: PayViewModel by viewModels()
    /**
     * Page chosen by initWebView; isHomeOrigin compares the current page against it, and an empty
     * value makes that check fail.
     */
    private var homeUrl: String = ""
    /**
     * Written on the main thread in onPageStarted and read by getUserInfo on the WebView's
     * JavaScript bridge thread, so each write must be visible across threads.
     */
    @Volatile
    private var loadedPageUrl: String? = null

    /** Set when the page asks for the first recharge; only then does a SKU answer start an order. */
    private var firstRechargeAsked = false

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = FirstRechargeWebFragment().apply {
            // Type goes into the arguments so it survives recreation; the lazy type property reads
            // it back.
            arguments = Bundle().apply { putInt("type", type) }
        }

        // Entry points of the FirstRecharge*Observer / FirstRechargeWebClickListener classes.

        /** Unfinished purchases are handed over to be credited and removed from the list. */
        @JvmStatic
        fun dispatchPurchases(fragment: FirstRechargeWebFragment, list: MutableList<Purchase>?) {
            // A null or empty list does nothing.
            if (!list.isNullOrEmpty()) {
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    val premiumPurchase = iterator.next()
                    LiveUIUtils.showShortToast(MyApp.application, fragment.getString(R.string.make_up_bill_tip))
                    fragment.payViewModel.verifyPurchase(premiumPurchase, "google")
                    // Removing through the iterator avoids a ConcurrentModificationException and
                    // leaves that same list object empty, so another pass over it does not verify
                    // the purchases again.
                    iterator.remove()
                }
            }
        }

        @JvmStatic
        fun dispatchSkuDetails(fragment: FirstRechargeWebFragment, details: SkuDetails?) {
            // LiveData hands its latest value to a newly registered observer, and the billing
            // client comes from a shared getInstance, so without this flag details fetched before
            // the page asked would create an order at once.
            if (!fragment.firstRechargeAsked || details == null) {
                return
            }
            fragment.skuDetails = details
            fragment.payViewModel.skuDetails = details
            // The resulting order id comes back through orderLiveData to dispatchOrderId, which
            // starts the billing flow.
            fragment.payViewModel.createOrder(details, "google", "0")
        }

        /** The view model's Boolean channel: false reports a payment whose coins were not added. */
        @JvmStatic
        fun dispatchAddCoinsResult(fragment: FirstRechargeWebFragment, added: Boolean?) {
            // Comparing with false and true instead of testing truthiness means null matches
            // neither branch and is ignored.
            if (added == false) {
                LiveUIUtils.showShortToast(MyApp.application, "pay suc, but add coins failed")
                val map = hashMapOf("af_content_type" to "pay", "af_content" to "pay suc, but add coins failed")
                TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_SUC_FAILED", map, true)
                return
            }
            val details = fragment.payViewModel.skuDetails
            if (added == true && details != null) {
                // Sent only while the view model still holds SKU details; revenue is converted
                // from micros, so a priceAmountMicros of 990000 gives 0.99 in priceCurrencyCode.
                val map = hashMapOf(
                    "af_content_id" to arrayOf(details.sku),
                    "af_revenue" to details.priceAmountMicros / 1E06F,
                    "af_currency" to details.priceCurrencyCode,
                    "af_content_type" to "U coins"
                )
                TrackUtils.logAppsFlyerEvent(MyApp.application, "af_purchase", map, true)
                val bundle = Bundle()
                bundle.putString("fb_registration_method", "recharge")
                TrackUtils.logFacebookEvent(MyApp.application, "fb_mobile_content_view", bundle, true)
            }
        }

        /** Billing response codes. */
        @JvmStatic
        fun dispatchBillingError(code: Int?) {
            // Values are BillingClient response codes; any value not listed, including null and 0,
            // matches no branch and does nothing.
            when (code) {
                1 -> {
                    LiveUIUtils.showShortToast(MyApp.application, "Payment canceled")
                    val map = hashMapOf("af_content_type" to "pay", "af_content" to "Payment canceled")
                    TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_USER_CANCELED", map, true)
                }
                7 -> LiveUIUtils.showShortToast(MyApp.application, "You  already owns this item")
                -1, 2, 3, 4, 5, 6 -> {
                    LiveUIUtils.showShortToast(MyApp.application, "Google service exception, the error code is $code")
                    val map = hashMapOf("af_content_type" to "pay",
                        "af_content" to "Google service exception, the error code is $code")
                    TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_SERVICE_DISCONNECTED", map, true)
                }
            }
        }

        @JvmStatic
        fun dispatchOrderId(fragment: FirstRechargeWebFragment, orderId: String?) {
            // A null order id means no order, so no billing flow is launched.
            if (orderId != null) fragment.startPay(orderId)
        }

        @JvmStatic
        fun dispatchRechargeResult(fragment: FirstRechargeWebFragment, result: Int?) {
            // 1 is success; 0 and 3 only show a toast; any other value, including null, is
            // ignored.
            when (result) {
                0 -> LiveUIUtils.showShortToast(MyApp.application, fragment.resources.getString(R.string.pay_lose))
                1 -> {
                    LiveUIUtils.showShortToast(MyApp.application, fragment.resources.getString(R.string.recharge_success))
                    // Only type 0 marks the fragment as recharged, which makes later firstRecharge
                    // calls show first_recharged_hint instead of starting another purchase.
                    if (fragment.type == 0) {
                        fragment.hasFirstRecharged = true
                    }
                    // Posted on the default EventBus so subscribers elsewhere learn that the first
                    // recharge completed.
                    EventBus.getDefault().post(FirstRechargeDoneEvent())
                }
                3 -> LiveUIUtils.showShortToast(MyApp.application, fragment.resources.getString(R.string.netword_error))
            }
        }

        @JvmStatic
        fun dispatchRootClick(fragment: FirstRechargeWebFragment, view: View) = fragment.dismiss()
    }

    /**
     * Launches the Play billing flow for the SKU held by the view model, tagged with the server
     * order id and the local user id. Any exception, such as requireActivity on a detached
     * fragment, ends in a pay_lose toast instead of a crash.
     */
    private fun startPay(outTradeNo: String) {
        try {
            val myUserId = AppKernelManager.localUser.getAiUserId()
            val params = Bundle()
            params.putString("fa_user_id", myUserId.toString())
            params.putString("fa_purchase_state", "start")
            params.putString("fa_goods_id", payViewModel.skuDetails?.sku)
            params.putString("fa_order_id", outTradeNo)
            BillingClientLifecycle.getInstance(MyApp.application).launchBillingFlowForSku(
                requireActivity(), payViewModel.skuDetails, outTradeNo, myUserId.toString()
            )
            val af_content = hashMapOf("af_content" to myUserId, "af_content" to outTradeNo, "af_content_type" to "orderResult")
            TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_SHOW",af_content,true)
        }catch (e:Exception) {
            ToastUtil.showShortToast(context,getString(R.string.pay_lose))
            e.printStackTrace()
        }
    }
    /**
     * Gets the shared billing client on first use and binds it to this fragment's lifecycle; later
     * calls return the cached instance.
     */
    private fun lazyBillingClient(): BillingClientLifecycle {
        if (billingClientLifecycle == null) {
            billingClientLifecycle = BillingClientLifecycle.getInstance(MyApp.application)
            lifecycle.addObserver(billingClientLifecycle!!)
        }
        return billingClientLifecycle!!
    }

    /**
     * Observers use the fragment itself as lifecycle owner, so they stop when it is destroyed. The
     * error observer is one shared instance that holds no fragment, matching dispatchBillingError,
     * which takes none.
     */
    private fun observeData() {
        lazyBillingClient().purchasesLiveData.observe(this, FirstRechargeListObserver(this))
        lazyBillingClient().singleSkuDetailsLiveData.observe(this, FirstRechargeSkuDetailsObserver(this))
        payViewModel.loadingLiveData.observe(this, FirstRechargeBooleanObserver(this))
        lazyBillingClient().errorCodeLiveData.observe(this, FirstRechargeStaticIntegerObserver.INSTANCE)
    }

    /**
     * Adds the order id and result channels on top of the billing ones; called only for type 0.
     */
    private fun observeViewModel() {
        observeData()
        payViewModel.orderLiveData.observe(this, FirstRechargeStringObserver(this))
        payViewModel.resultLiveData.observe(this, FirstRechargeIntegerObserver(this))
    }

    private fun initWebView() {
        var makeUrl = ""
        // Type 0 loads the new-user page and wires up payment, and type 3 loads the old-user page
        // without payment observers. Any other type leaves the URL empty, which also makes
        // isHomeOrigin return false.
        when (type) {
            0 -> {
                observeViewModel()
                makeUrl = "https://h5.example/active/skype/newUser.html"
            }
            3 -> {
                makeUrl = "https://h5.example/active/skype/oldUser.html"
            }
        }
        homeUrl = makeUrl

        val settings = mWebView.settings
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.run {
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(true)
            loadWithOverviewMode = true
            setAppCacheEnabled(false)
            useWideViewPort = true
            displayZoomControls = false
            builtInZoomControls = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            cacheMode = WebSettings.LOAD_NO_CACHE
            defaultTextEncodingName = "UTF-8"
            setDomStorageEnabled(true)
            setJavaScriptEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setSupportMultipleWindows(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // The channel code is appended directly to the WebView's default user agent, with no
            // separator.
            userAgentString = mWebView.settings.userAgentString + Settings.getChannelCode(MyApp.application)
        }

        // Pages loaded here reach JSExternal as window.android; its methods run on a WebView
        // background thread, not on the main thread.
        mWebView.addJavascriptInterface(JSExternal(), "android")

        mWebView.run {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            keepScreenOn = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Records each main-frame navigation for the origin check in getUserInfo.
                    loadedPageUrl = url
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?,
                                                 errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun shouldOverrideUrlLoading(view: WebView?,
                                                      request: WebResourceRequest?): Boolean {
                    Log.i("WEB", "shouldOverrideUrlLoading: ${request?.url}")
                    val url = request?.url?.path
                    if ("/over-pay/pay2.html" == url) {
                        // Returning true keeps this WebView from loading the link, which opens in
                        // WebActivity instead.
                        WebActivity.start(this@FirstRechargeWebFragment.context, request!!.url.toString(), false)
                        return true
                    } else {
                        // Other links load in this WebView.
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {}
        }

        //加载活动中心
        if (UtilNet.isNetworkConnected(activity)) {
            mWebView.loadUrl(Contants.standInUrl(makeUrl))
        } else {
            // When offline, a network-error toast is shown.
            LiveUIUtils.showShortToast(requireContext(),
                    requireContext().getString(R.string.netword_error))
        }
        mWebView.loadUrl(Contants.standInUrl(makeUrl))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.dialog_first_recharge_fragment_web, container, false)
        mWebView = mView.findViewById(R.id.dialog_web)
        // An alpha of 1 out of 255 makes the WebView background an almost fully transparent white.
        mWebView.setBackgroundColor(Color.argb(1, 255, 255, 255))
        // Must follow the findViewById above, because initWebView uses mWebView.
        initWebView()
        mView.findViewById<ConstraintLayout>(R.id.dialog_root)
            .setOnClickListener(FirstRechargeWebClickListener(this))
        return mView
    }

    //在这里修改对话框大小和进入退出方式
    override fun onStart() {
        super.onStart()
        // The dialog and its window exist once super.onStart has run. A transparent window
        // background with a full-screen, bottom-aligned layout leaves only the layout's own
        // content visible.
        val window = dialog!!.window
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.mystyle) //设置窗口弹出动画
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun isHomeOrigin(): Boolean {
        val current = loadedPageUrl ?: return false
        if (homeUrl.isEmpty()) return false
        val page = Uri.parse(current)
        val home = Uri.parse(homeUrl)
        return "https".equals(page.scheme, true) &&
                home.scheme.equals(page.scheme, true) &&
                home.host != null && home.host.equals(page.host, true) &&
                home.port == page.port
    }

    inner class JSExternal {

        @JavascriptInterface
        fun firstRecharge() {
            Log.i("firstRecharge", "firstRecharge: ")
            if (hasFirstRecharged) {
                ToastUtil.showShortToast(context, getString(R.string.first_recharged_hint))
            } else {
                firstRechargeAsked = true
                lazyBillingClient().querySkuDetailsById()
            }
        }

        @JavascriptInterface
        fun changeHeight() {
            // Bridge calls arrive off the main thread, so the layout change is posted to Main in
            // the fragment's lifecycle scope and dropped if the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                layoutParams = mWebView.layoutParams as ConstraintLayout.LayoutParams?
                if (layoutParams == null) {
                    layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT)
                } else {
                    layoutParams?.run {
                        width = ConstraintLayout.LayoutParams.MATCH_PARENT
                        height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    }
                }
                // Reassigning layoutParams makes the view request a new layout even when the same
                // object was edited in place.
                mWebView.layoutParams = layoutParams
            }
        }

        @JavascriptInterface
        fun getUserInfo(): String? {
            if (!isHomeOrigin()) return ""
            if (AppKernelManager.localUser == null)
                // Restores the stored user when none is loaded; the null check below covers a
                // failed restore.
                LogicCenter.getInstance().restoreLocalUser(context)
            AppKernelManager.localUser ?: return ""
            val sb = StringBuilder()
            val token = URLEncoder
                .encode(UtilSina.encodeToken(context,
                                  AppKernelManager.localUser.getToken()))
            sb.append(AppKernelManager.localUser.getAiUserId().toString())
            sb.append(",").append(token).append(",")
            sb.append(Contants.getMac()).append(",")
            sb.append(Contants.PID)
            sb.append(",").append(AppUtils.getVersionName(context))
            return sb.toString()
        }

    }
}
