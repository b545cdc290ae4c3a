/*
 * Runs an in-app purchase flow between the platform billing client and the app's pay server, and
 * reports each outcome to the UI through LiveData. createOrder asks the server for an order and
 * publishes it on orderLiveData. After the store purchase, verifyPurchase posts the purchase to
 * the server. Its reply leads to consumePurchase, which consumes the token and calls
 * reportPurchase. A successful report logs revenue from the skuDetails field, reads the balance
 * again and sets resultLiveData to 1. Failures set 0, and a missing network sets 3.
 */
package com.fenvilin.showlive.pay

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.lzy.okgo.model.Response
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.RechargeFailBean
import com.brirovio.compatlibrary.utils.TrackUtils
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.logic.SignInOut
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseViewModel
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.UtilNet
import com.brirovio.compatlibrary.utils.UtilPhone
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.dravonia.vediochat.util.RequestUtil
import org.json.JSONObject
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.HashMap
import java.util.regex.Pattern

class PayViewModel : BaseViewModel() {

    /**
     * The caller must set this before a purchase is reported, because reportPurchase reads its
     * price and currency for the revenue event and skips that event while it is null.
     */
    var skuDetails: SkuDetails? = null
    val orderLiveData = MutableLiveData<String>()
    /**
     * Outcome codes set here: 0 for failures, 1 after the server accepts a reported purchase, 3
     * when a balance refresh finds no network.
     */
    val resultLiveData = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the balance as display text grouped in thousands, so 12345 becomes "12,345";
     * requestBalance sets "0" when its request fails.
     */
    val balanceLiveData = MutableLiveData<String>()
    /**
     * Set only when the failure report's response parses into a RechargeFailBean.
     */
    val rechargeFailLiveData = MutableLiveData<RechargeFailBean>()
    var pending = false


    companion object {
        /** PayViewModelTask's body: the balance is read again once the account has loaded. */
        @JvmStatic
        fun runTask(viewModel: PayViewModel) = viewModel.refreshBalance(false)
    }

    /**
     * Consumes the purchase token, then reports the purchase with the pay type fixed to "google".
     */
    private fun consumePurchase(purchase: Purchase) {
        BillingClientLifecycle.getInstance(MyApp.application).consumePurchase(purchase.purchaseToken)
        reportPurchase(purchase, "google")
    }

    /**
     * Reads the balance from the current account and publishes it at once. The PayViewModelTask
     * bound to this model is handed to the lookup along with ignoreUserIdIsSame.
     */
    private fun refreshBalance(ignoreUserIdIsSame: Boolean) {
        if (UtilNet.isNetworkAvailable(MyApp.application)) {
            var curBalance =
                UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(MyApp.application, PayViewModelTask(this), ignoreUserIdIsSame)
            try {
                val format = DecimalFormat(",###")
                //手动过滤掉首尾空格
                val trimmed = curBalance.trim { it <= ' ' }
                // A value that is not a whole number makes toLong throw; the catch then publishes
                // the raw, untrimmed string.
                curBalance = format.format(trimmed.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            balanceLiveData.value = curBalance
        } else {
            resultLiveData.value = 3
        }
    }

    private fun reportPurchase(purchase: Purchase, payType: String) {
        val client = IHttpClient.create()
        val params = IHttpClient.Params()
        params.add("p_order_id", purchase.accountIdentifiers?.obfuscatedAccountId)
        params.add("original_json", purchase.originalJson)
        params.add("data_signature", purchase.signature)
        params.add("pid", Contants.PID)
        params.add("ptype", payType)
        params.add("channel", "com.fenvilin.showlive")
        params.add("country_code", MultiLanguageUtil.getInstance().countryCode)
        params.add("language_code", MultiLanguageUtil.getInstance().localeTag)
        client.setUrl(Contants.URL_RETURN_GOOGLE()).addParams(params).setDomainCheck(false).setListener(object : URLListner<String>() {
            override fun onData(data: String?) {
                // Only code 1 counts as success. Any other code, including a missing one that
                // defaults to 0, leaves resultLiveData untouched.
                val jsonObject = JSONObject(data)
                jsonObject.optInt("code", 0).also {
                    if (it == 1) {
                        skuDetails?.let {
                            val map = HashMap<String, String>()
                            // priceAmountMicros is in millionths, so 4990000 gives a revenue of
                            // "4.99".
                            map["af_revenue"] = (it.priceAmountMicros * 1.0 / 1000000).toString()
                            map["af_currency"] = it.priceCurrencyCode
                            TrackUtils.logAppsFlyerEvent(MyApp.application, "PURCHASED", map, true)
                        }
                        // Passes true for ignoreUserIdIsSame, whereas the path through runTask
                        // passes false.
                        refreshBalance(true)
                        resultLiveData.value = 1
                    }
                }
            }

            override fun parse(data: String): String? {
                return data
            }

            override fun onError(response: Response<String?>?) {
                super.onError(response)
                // Request errors report failure code 0.
                resultLiveData.value = 0
            }
        }).execute2()
    }

    /**
     * Posts a signed verification request. Only a delivered response leads to consumption, so the
     * purchase stays unconsumed until the server answers.
     */
    fun verifyPurchase(purchase: Purchase, payType: String) {
        val requestUtil = RequestUtil().setSignKey("YOUR_SIGN_KEY")
        var orderId = purchase.developerPayload
        if (TextUtils.isEmpty(orderId)) {
            orderId = purchase.accountIdentifiers!!.obfuscatedAccountId
        }
        val orderRequest = requestUtil.addParam("p_order_id", orderId)
                .addParam("GPA_ID", purchase.orderId)
        val products = purchase.skus
        // Only the first product id is sent; an empty list sends an empty string.
        val signedRequest = orderRequest.addParam("goods_id", if (products.isNotEmpty()) products[0] else "")
                .addParam("cp_id", Contants.PID)
                .addParam("version", Contants.getVersion(MyApp.application))
                .addParam("user_id", AppKernelManager.localUser.getAiUserId().toString())
        val post =
            IHttpClient.create().setUrl(Contants.URL_PAYCENTER_RETURN_TEST())
                .addParams(signedRequest.withSign()).setDomainCheck(false)
        post.setListener(object : URLListner<String>() {
            override fun parse(data: String): String {
                return data
            }

            override fun onData(data: String?) {
                consumePurchase(purchase)
            }
        }).execute2()
    }

    /**
     * @param payType  支付方案
     * @param mHallID  直播间ID
     */
    fun createOrder(skuDetails: SkuDetails, payType: String, mHallID: String) {
        // u is the coin amount taken from the store title: the text before "U coin", so "500U
        // coin" gives "500". When the title lacks that text, indexOf returns -1 and substring
        // throws, so the first run of digits is used instead, and "Pack of 300" gives "300".
        var u: String?
        try {
            u = try {
                skuDetails.title.substring(0, skuDetails.title.indexOf("U coin"))
            } catch (e: Exception) {
                e.printStackTrace()
                val pattern = Pattern.compile("(\\d+)") // 匹配的模式
                val m = pattern.matcher(skuDetails.title)
                if (m.find()) {
                    m.group()
                } else null
            } ?: run {
                resultLiveData.value = 0
                return
            }
        } catch (e: Throwable) {
            resultLiveData.value = 0
            return
        }
        // Catches a title that starts with "U coin", whose prefix is an empty string.
        if (TextUtils.isEmpty(u)) {
            resultLiveData.value = 0
            return
        }
        val timestamp =
            System.currentTimeMillis().toString()
        val point =
            BigDecimal(skuDetails.priceAmountMicros * 1.0 / 1000000).setScale(
                2,
                BigDecimal.ROUND_HALF_UP
            ).toDouble().toString()
        // MD5 over a fixed prefix and the values sent below, in this exact order: pay type, point,
        // u, sku, user id, PID, currency, timestamp. The same timestamp string is also sent as a
        // parameter, so both must come from this one value.
        val sign: String =
            MD5.digestString("YOUR_SIGN_SALT" + payType + point + u + skuDetails.sku + AppKernelManager.localUser.getAiUserId() + Contants.PID + skuDetails.priceCurrencyCode + timestamp)
        val params = IHttpClient.Params()
        params.add("paytype", payType)
        params.add("u", u)
        params.add("cp_id", Contants.PID)
        params.add("point", point)
        params.add("return_url", "")
        params.add("re_uid", "0")
        params.add("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
        params.add("sqid", UtilManager.getInstance().getChannelInfo(MyApp.application).getString("sqid"))
        params.add("user_version", Contants.getVersion(MyApp.application))
        params.add("mac", Contants.getMac())
        params.add("hall_id", mHallID)
        params.add("client", "")
        params.add("user_id", AppKernelManager.localUser.getAiUserId().toString())
        params.add("app_name", UtilManager.getInstance().getChannelInfo(MyApp.application).getAppName())
        params.add("unique_id", UtilPhone.getDeviceId(MyApp.application))
        params.add("channel_id", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
        params.add("currency", skuDetails.priceCurrencyCode)
        params.add("gid", skuDetails.sku)
        // channel carries the device id, the same value as unique_id.
        params.add("channel", UtilPhone.getDeviceId(MyApp.application))
        params.add("timestamp", timestamp)
        params.add("sign", sign)
        params.add("country_code", MultiLanguageUtil.getInstance().countryCode)
        params.add("language_code", MultiLanguageUtil.getInstance().localeTag)
        IHttpClient.create().setUrl(Contants.URL_UCENTER_OVERSEAS()).setDomainCheck(false).addParams(params).setListener(object : URLListner<String>() {
            override fun parse(data: String): String {
                return data
            }

            override fun onData(data: String) {
                Log.i("PayViewModel", "onData:$data")
                try {
                    val json = JSONObject(data)
                    val code = json.optInt("code", 0)
                    // On code 1 the data field is published as the order. Other codes report 0,
                    // and unparsable JSON is only logged, so observers get no result.
                    if (code == 1) {
                        val order = json.optString("data")
                        orderLiveData.value = order
                    } else {
                        resultLiveData.value = 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(response: Response<String?>?) {
                super.onError(response)
                resultLiveData.value = 0
            }
        }).execute2()
    }

    /**
     * Asks the server for the balance with the user's token, unlike refreshBalance, which reads it
     * from the current account object.
     */
    fun requestBalance() {
        val params = IHttpClient.Params()
        params.add("user_id", AppKernelManager.localUser.getAiUserId().toString())
        params.add("token", AppKernelManager.localUser.getToken())
        params.add("reg_mac", Contants.getMac())
        params.add("logintype", SignInOut.getSignTypeCode().toString())
        //getuserinfo
        Contants.request(MyApp.application, "https://api.live-service.example/userinfo/getuserinfo/virtual.html", params, true, object : Contants.IUrlLisnter {
            override fun onFailed(why: String?) {
                balanceLiveData.value = "0"
            }

            override fun onSuc(forbidd: Boolean, dialogInfo: String?, url: String?) {
                // Only a true forbidd flag with a body is handled. Its price field is the balance,
                // so 1500 shows as "1,500". Any other success reply leaves the balance unchanged.
                if (forbidd && dialogInfo != null) {
                    val jsonObject = JSONObject(dialogInfo)
                    val data = jsonObject.getJSONObject("data")
                    val format = DecimalFormat(",###")
                    val l = data.getString("price").toLong()
                    balanceLiveData.value = format.format(l)
                }
            }
        })
    }

    /**
     * status is a billing response code: USER_CANCELED is reported as "cancel" and every other
     * code as "error".
     */
    fun reportRechargeFail(status: Int, msg: String) {
        val params = IHttpClient.Params()
        params.add("type", if (status == BillingClient.BillingResponseCode.USER_CANCELED) "cancel" else "error")
        params.add("msg", msg)
        params.add("ver", Contants.getVersion(MyApp.application))
        params.add("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
        IHttpClient.create().addParams(params).setUrl(Contants.URL_RECHARGE_FAIL_NOTIFY).setListener(object : URLListner<Any>() {
            override fun onData(data: Any?) {
                if (data is RechargeFailBean) {
                    rechargeFailLiveData.value = data
                }
            }

            // Maps the body to RechargeFailBean so that onData can check its type; a null result
            // leaves rechargeFailLiveData unchanged.
            override fun parse(data: String?): Any? {
                return GsonTools.fromJson(data, RechargeFailBean::class.java)
            }
        }).execute2()
    }
}
