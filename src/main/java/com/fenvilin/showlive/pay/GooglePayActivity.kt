/*
 * Shows a grid of Google Play SKUs with the user's coin balance and carries a recharge from
 * choosing a SKU to buying it. On create, the activity subscribes to the billing lifecycle
 * singleton and to the view model. If the network is up, it then asks for the SKU list and the
 * balance. When SKUs arrive, the adapter is refilled, the confirm card is shown and an optional
 * preselected product is ordered at once. A tap or that auto pick asks the view model for an
 * order, and the returned order string starts the Play billing flow; reported purchases go to
 * verification and billing error codes become toasts and tracking events.
 */
package com.fenvilin.showlive.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.adapter.PayListAdapter
import com.fenvilin.showlive.liveactivity.WebActivity
import com.fenvilin.showlive.model.PurchaseFailInfo
import com.fenvilin.showlive.model.RechargeFailBean
import com.fenvilin.showlive.ui.RechargeFailDialog
import com.brirovio.compatlibrary.utils.TrackUtils
import com.brirovio.sina.libcommon.decoration.GridLayoutItemDecoration
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.UtilNet
import com.brirovio.sina.libcommon.zhiboentity.Contants

/**
 * The activity listens for clicks only on the confirm card, so onClick does not check which view
 * was tapped.
 */
class GooglePayActivity : FragmentActivityEx(), View.OnClickListener {
  /**
   * The static handlers in the companion reach this view model through their activity argument. It
   * also carries the SKU being bought from order creation to the billing launch and revenue
   * tracking.
   */
  private val viewModel: PayViewModel by viewModels()

  private lateinit var tvCoin: TextView
  private lateinit var googleList: RecyclerView
  private lateinit var btnConfirm: CardView
  /**
   * The instance set in initViews is the one bound to the grid, and autoPay, onClick and
   * onBillingError all read its data.
   */
  private lateinit var mRechargeAdapter: PayListAdapter
  /**
   * This error panel is shown when the SKU list comes back empty, or when a billing service error
   * arrives while the list is still empty.
   */
  private lateinit var netErr: LinearLayout

  override fun getLayoutId(): Int {
    return R.layout.activity_google_pay
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mRechargeAdapter = PayListAdapter()
    // Observers are registered before the views are looked up. LiveData delivers only once the
    // activity is at least started, and by then initViews has filled the lateinit views.
    observeViewModel()
    initViews()
  }

  private fun observeViewModel() {
    observeBillingLifecycle()
    viewModel.balanceLiveData.observe(this, GooglePayMessageObserver(this))
    viewModel.orderLiveData.observe(this, GooglePayStringObserver(this))
    viewModel.resultLiveData.observe(this, GooglePayCodeObserver(this))
  }

  private fun observeBillingLifecycle() {
    val billingLifecycle = BillingClientLifecycle.getInstance(application)
    // Adding the singleton as a lifecycle observer lets it follow this activity's lifecycle
    // events. loadSkuDetails and startBilling fetch the same instance again.
    lifecycle.addObserver(billingLifecycle)
    billingLifecycle.skuDetailsMapLiveData.observe(this, GooglePayMapObserver(this))
    billingLifecycle.purchasesLiveData.observe(this, GooglePayListObserver(this))
    billingLifecycle.purchaseFailLiveData.observe(this, GooglePayFailInfoObserver(this))
    // These last registrations mix view-model and billing sources. Each observer gets the activity
    // so that it can call back into the companion.
    viewModel.rechargeFailLiveData.observe(this, GooglePayRechargeFailObserver(this))
    viewModel.loadingLiveData.observe(this, GooglePayBooleanObserver(this))
    billingLifecycle.errorCodeLiveData.observe(this, GooglePayIntegerObserver(this))
  }

  private fun initViews() {
    tvCoin = findViewById(R.id.tv_ucoin_num)
    btnConfirm = findViewById(R.id.cv_confirm)
    googleList = findViewById(R.id.recyclerview)
    netErr = findViewById(R.id.lly_network_error)
    btnConfirm.setOnClickListener(this)
    // The list starts empty so the adapter has a mutable backing list that onSkuDetailsChanged can
    // clear and refill.
    val list: MutableList<SkuDetails> = ArrayList()
    mRechargeAdapter = PayListAdapter()
    mRechargeAdapter.data = list
    googleList.run {
      // The grid has three columns, and the decoration uses the same span count with 10dp and 11dp
      // spacing.
      layoutManager = GridLayoutManager(this@GooglePayActivity, 3, RecyclerView.VERTICAL, false)
      addItemDecoration(GridLayoutItemDecoration(3, 1, LiveUIUtils.dipToPx(this@GooglePayActivity, 10f), LiveUIUtils.dipToPx(this@GooglePayActivity, 11f)))
      adapter = mRechargeAdapter
    }
    // When offline, only a toast is shown and no query is made, so the grid stays empty.
    if (UtilNet.isNetworkConnected(this)) {
      loadSkuDetails()
    } else {
      LiveUIUtils.showShortToast(MyApp.application, resources.getString(R.string.netword_error))
    }
  }

  /** Asks Google Play for the SKU list and the server for the coin balance. */
  private fun loadSkuDetails() {
    // onCoinsAdded also calls this after a confirmed top-up, which refreshes both the list and the
    // balance.
    BillingClientLifecycle.getInstance(application).querySkuDetails()
    viewModel.requestBalance()
  }

  /**
   * Orders the product passed as PRODUCT_ID without a tap, and is called after each non-empty SKU
   * list. The first SKU whose id equals the extra is stored and ordered with hall id "0", and the
   * return stops the scan. For example, PRODUCT_ID "coins_100" against the SKUs [coins_50,
   * coins_100] orders coins_100. A missing or empty extra, or no match, does nothing.
   */
  fun autoPay() {
    val productID = intent.getStringExtra(PRODUCT_ID)
    if (!productID.isNullOrEmpty()) {
      mRechargeAdapter.data.let {
        it.forEach { skuDetails ->
          if (skuDetails.sku == productID) {
            viewModel.skuDetails = skuDetails
            viewModel.createOrder(skuDetails, TYPE_GOOGLE, "0")
            return
          }
        }
      }
    }
  }

  /**
   * Stores the selected SKU for startBilling and for revenue tracking, then orders it. The hall id
   * falls back to "0" when no string extra is present.
   */
  override fun onClick(v: View?) {
    viewModel.skuDetails = mRechargeAdapter.getSelectedSku()
    val hallid = intent.getStringExtra(HALL_ID) ?: "0"
    viewModel.createOrder(mRechargeAdapter.getSelectedSku(), TYPE_GOOGLE, hallid)
  }

  companion object {
    /**
     * These are the intent extra keys that startPayActivity and startRecharge write and that
     * autoPay and onClick read back.
     */
    @JvmStatic
    val PAY_TYPE: String = "PAY_TYPE"
    @JvmStatic
    val HALL_ID: String = "HALL_ID"
    @JvmStatic
    val PRODUCT_ID: String = "PRODUCT_ID"
    /**
     * This is the pay channel passed to createOrder and used as the default source.
     */
    @JvmStatic
    val TYPE_GOOGLE: String = "google"

    /** Pay type used when a game page asks for a recharge. */
    @JvmStatic
    fun getGameSource(): String = "game"

    /** Pay type used by the own screens. */
    @JvmStatic
    fun getDefaultSource(): String = TYPE_GOOGLE

    /** Opens the SKU list without a preselected product. */
    @JvmStatic
    fun start(activity: Activity, payType: String, hallId: Int) {
      // Passing an empty product id makes autoPay do nothing.
      startPayActivity(activity, payType, hallId, "")
    }

    // Entry points of the GooglePay*Observer classes; null values are ignored.
    @JvmStatic
    fun onMapChanged(activity: GooglePayActivity, map: Map<String, SkuDetails>?) {
      if (map != null) onSkuDetailsChanged(activity, map)
    }

    /**
     * Unlike most entry points, this one passes null on, and onPurchasesRestored treats null like
     * an empty list.
     */
    @JvmStatic
    fun onListChanged(activity: GooglePayActivity, list: MutableList<Purchase>?) = onPurchasesRestored(activity, list)

    @JvmStatic
    fun onFailInfoChanged(activity: GooglePayActivity, info: PurchaseFailInfo?) {
      if (info != null) onPurchaseFail(activity, info)
    }

    @JvmStatic
    fun onRechargeFailChanged(activity: GooglePayActivity, bean: RechargeFailBean?) {
      if (bean != null) onRechargeFailed(activity, bean)
    }

    @JvmStatic
    fun onBooleanChanged(activity: GooglePayActivity, coinsAdded: Boolean?) {
      if (coinsAdded != null) onCoinsAdded(activity, coinsAdded)
    }

    /**
     * A null code reaches the when in onBillingError, matches no branch, and nothing happens.
     */
    @JvmStatic
    fun onIntegerChanged(activity: GooglePayActivity, code: Int?) = onBillingError(activity, code)

    /**
     * A null code is dropped inside onPayResult by its let.
     */
    @JvmStatic
    fun onCodeChanged(activity: GooglePayActivity, code: Int?) = onPayResult(activity, code)

    @JvmStatic
    fun onMessageChanged(activity: GooglePayActivity, s: String?) {
      if (s != null) onCoinsChanged(activity, s)
    }

    @JvmStatic
    fun onStringChanged(activity: GooglePayActivity, s: String?) {
      if (s != null) onPurchaseRequest(activity, s)
    }

    /**
     * All three extras are set here, and hallId is stored as an Int.
     */
    fun startPayActivity(activity: Activity, payType: String, hallId: Int, productId: String) {
      val intent = Intent(activity, GooglePayActivity::class.java)
      intent.putExtra(PAY_TYPE, payType)
      intent.putExtra(HALL_ID, hallId)
      intent.putExtra(PRODUCT_ID, productId)
      activity.startActivity(intent)
    }

    fun startRecharge(activity: Activity, payType: String, hallId: Int) {
      // Users flagged for web recharge get a web page instead of this activity. The query string
      // carries the user id, mac, app version, token, pid, country and language codes, channel qid
      // and sqid, and the hall id, and WebActivity receives it as the href extra.
      if (AppKernelManager.localUser.isDisplayWebRecharge()) {
        val text = AppKernelManager.localUser.aiUserId
        val mac = Contants.getMac()
        val version = Contants.getVersion(activity)
        val ticket = AppKernelManager.localUser.token
        val countryCode = MultiLanguageUtil.getInstance().countryCode
        val language = MultiLanguageUtil.getInstance().getLocaleTag()
        val QID = UtilManager.getInstance().getChannelInfo(activity).qid
        val SQID = UtilManager.getInstance().getChannelInfo(activity).getString("sqid")
        val intent = Intent(activity, WebActivity::class.java)
        val uri = Contants.URL_UNIPIN_PAY + "?user_id=" + text + "&mac=" + mac + "&version=" + version + "&token=" + ticket + "&pid=" + Contants.PID + "&country_code=" + countryCode + "&language_code=" + language + "&qid=" + QID + "&sqid=" + SQID + "&hall_id=" + hallId + "&userlock=1"
        intent.putExtra("href", uri)
        activity.startActivity(intent)
      } else {
        // Unlike startPayActivity, this path sets no PRODUCT_ID extra, so autoPay does nothing.
        val intent = Intent(activity, GooglePayActivity::class.java)
        intent.putExtra(PAY_TYPE, payType)
        intent.putExtra(HALL_ID, hallId)
        activity.startActivity(intent)
      }
    }

    /**
     * Codes other than 0, 1 and 3 show nothing.
     */
    private fun onPayResult(activity: GooglePayActivity, integer: Int?) {
      integer?.let {
        when (it) {
          PAY_LOSE -> LiveUIUtils.showShortToast(MyApp.application, activity.resources.getString(R.string.pay_lose))
          PAY_SUC -> LiveUIUtils.showShortToast(MyApp.application, activity.resources.getString(R.string.recharge_success))
          NETWORK_ERROR -> LiveUIUtils.showShortToast(MyApp.application, activity.resources.getString(R.string.netword_error))
        }
      }
    }

    /**
     * A non-empty map replaces the adapter data with its values, shows the confirm card, hides the
     * error panel and then runs autoPay against the fresh list. The isInitialized check guards
     * only the adapter step. An empty map shows a toast and the error panel and leaves the old
     * list in place.
     */
    private fun onSkuDetailsChanged(activity: GooglePayActivity, map: Map<String, SkuDetails>) {
      val hasElements = map.isNotEmpty()
      if (hasElements) {
        if (activity::mRechargeAdapter.isInitialized) {
          activity.mRechargeAdapter.run {
            data.clear()
            setList(map.values)
          }
          activity.btnConfirm.visibility = View.VISIBLE
        }
        activity.netErr.visibility = View.GONE
        activity.autoPay()
      } else {
        LiveUIUtils.showShortToast(MyApp.application, "querySkuDetails list is empty!")
        activity.netErr.visibility = View.VISIBLE
      }
    }

    /**
     * Each reported purchase gets a toast and a verify call, and is then removed through the
     * iterator. Removing through the iterator avoids a ConcurrentModificationException, and if the
     * same list object is delivered again it is found empty.
     */
    private fun onPurchasesRestored(activity: GooglePayActivity, list: MutableList<Purchase>?) {
      if (list?.isNotEmpty() == true) {
        val iter = list.listIterator()
        while (iter.hasNext()) {
          val premiumPurchase = iter.next()
          LiveUIUtils.showShortToast(MyApp.application, activity.getString(R.string.make_up_bill_tip))
          activity.viewModel.verifyPurchase(premiumPurchase, "google")
          iter.remove()
        }
      }
    }

    private fun onPurchaseFail(activity: GooglePayActivity, info: PurchaseFailInfo) {
      // Billing-side failures are forwarded through the view model, split into their type and
      // message.
      activity.viewModel.reportRechargeFail(info.type, info.msg)
    }

    private fun onCoinsChanged(activity: GooglePayActivity, s: String) {
      // An empty string sets null, which clears the label.
      activity.tvCoin.text = if (s.isNotEmpty()) s else null
    }

    private fun onPurchaseRequest(activity: GooglePayActivity, s: String) {
      // The string is the order value from orderLiveData, and startBilling hands it to the billing
      // flow and logs it as the order id.
      activity.startBilling(s)
    }

    /**
     * True refreshes the list and balance; false shows a toast and logs a tracking event. In both
     * cases, if a SKU was stored, revenue and a content-view event are logged from it.
     */
    private fun onCoinsAdded(activity: GooglePayActivity, coinsAdded: Boolean) {
      if (coinsAdded) {
        activity.loadSkuDetails()
      } else {
        LiveUIUtils.showShortToast(MyApp.application, "pay suc, but add coins failed")
        TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_SUC_FAILED", hashMapOf("af_content_type" to "pay", "af_content" to "pay suc, but add coins failed"), true)
      }
      val sku = activity.viewModel.skuDetails
      if (sku != null) {
        // Play gives prices in micros, so 4990000 micros divided by 1000000 becomes 4.99 in
        // priceCurrencyCode.
        val priceMicros = sku.priceAmountMicros / 1000000f
        TrackUtils.logAppsFlyerEvent(MyApp.application, "af_purchase", hashMapOf("af_content_id" to arrayOf(sku.sku), "af_revenue" to priceMicros, "af_currency" to sku.priceCurrencyCode, "af_content_type" to "U coins"), true)
        val bundle = Bundle()
        bundle.putString("fb_registration_method", "recharge")
        TrackUtils.logFacebookEvent(MyApp.application, "fb_mobile_content_view", bundle, true)
      }
    }

    /**
     * 0:pay failure
     * 1:pay success
     * 3:network error
     */
    private const val PAY_LOSE = 0
    private const val PAY_SUC = 1
    private const val NETWORK_ERROR = 3

    /**
     * A cancel shows the confirm card again so the user can retry. The service-level codes show a
     * toast, and when no SKUs were ever loaded they also show the error panel. Any other code,
     * including OK, is ignored.
     */
    private fun onBillingError(activity: GooglePayActivity, integer: Int?) {
      when (integer) {
        BillingClient.BillingResponseCode.USER_CANCELED -> {
          LiveUIUtils.showShortToast(MyApp.application, "Payment canceled")
          activity.btnConfirm.visibility = View.VISIBLE
          TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_USER_CANCELED", hashMapOf("af_content_type" to "pay", "af_content" to "Payment canceled"), true)
        }
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> LiveUIUtils.showShortToast(MyApp.application, "You  already owns this item")
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
        BillingClient.BillingResponseCode.ERROR -> {
          LiveUIUtils.showShortToast(MyApp.application, "Google service exception, the error code is $integer")
          if (activity.mRechargeAdapter.data.size == 0) {
            LiveUIUtils.showShortToast(MyApp.application, "Google service exception, the error code is $integer")
            activity.netErr.visibility = View.VISIBLE
          }
          TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_SERVICE_DISCONNECTED", hashMapOf("af_content_type" to "pay", "af_content" to "Google service exception, the error code is $integer"), true)
        }
      }
    }

    private fun onRechargeFailed(activity: GooglePayActivity, bean: RechargeFailBean) {
      // The dialog gets the activity as its context and the failure bean from the view model.
      RechargeFailDialog(activity, bean).show()
    }
  }

  /**
   * Launches the Play purchase for the SKU stored by onClick or autoPay, tagged with the order
   * string and the user id. Any exception shows the pay failure toast and makes sure the confirm
   * card is visible.
   */
  private fun startBilling(tokenId: String) {
    try {
      val userId = AppKernelManager.localUser.aiUserId
      val bundle = Bundle()
      bundle.putString("fa_user_id", userId.toString())
      bundle.putString("fa_purchase_state", "start")
      bundle.putString("fa_goods_id", viewModel.skuDetails?.sku)
      bundle.putString("fa_order_id", tokenId)
      BillingClientLifecycle.getInstance(application).launchBillingFlowForSku(this, viewModel.skuDetails, tokenId, userId.toString())
      TrackUtils.logAppsFlyerEvent(MyApp.application, "RECHARGE_SHOW", hashMapOf("af_content" to userId, "af_content" to tokenId, "af_content_type" to "orderResult"), true)
    } catch (e: Exception) {
      LiveUIUtils.showShortToast(this, getString(R.string.pay_lose))
      btnConfirm.visibility = View.VISIBLE
      e.printStackTrace()
    }
  }
}
