/*
 * Drives a phone-number sign-in screen: it loads a region list from an asset, picks a default
 * region, and sends signed HTTP requests for SMS codes, code checks, registration, password reset
 * and login. Results reach the screen through LiveData fields for loading, success, SMS sent and
 * finish, and a SharedFlow that carries each chosen region. selectedRegion must be set, normally
 * by loadRegion or selectRegion, before any phone request is built, because each builder reads its
 * phone code with a non-null assertion. A verified SMS code chains to requestRegister or
 * requestPasswordReset, and both end by calling loginWithPhone; autoLogin instead fetches a server
 * time and passes it to loginWithServerTime.
 */
package com.fenvilin.showlive.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lzy.okgo.model.Response
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.eventbus.LoginEvent
import com.fenvilin.showlive.main.homepage.MainFragment
import com.brirovio.compatlibrary.utils.TrackUtils
import com.brirovio.sina.libcommon.dao.DaoManager
import com.brirovio.sina.libcommon.info.Constant
import com.brirovio.sina.libcommon.info.Region
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.logic.SignInOut
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.ActivityManagerEx
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.SmAntiFraudUtil
import com.brirovio.sina.libcommon.utils.UtilLog
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.UtilSina
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo
import com.dravonia.vediochat.util.RequestUtil
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class LoginNewViewModel : ViewModel() {

    val toastLive = MutableLiveData<String>()
    val messageLive = MutableLiveData<String>()
    /**
     * Receives every region passed to selectRegion. It is created with the default of no replay,
     * so a collector only sees regions emitted after it starts collecting.
     */
    val regionFlow = MutableSharedFlow<Region>()
    /**
     * Set to true when a login request starts and back to false when its reply or error arrives;
     * the SMS, verification, registration and reset requests do not touch it.
     */
    val loadingLive = MutableLiveData<Boolean>()
    /**
     * After a phone login this holds true when MainActivity or LookRoomActivity is found and false
     * when neither is; loginWithServerTime always posts false.
     */
    val loginSuccessLive = MutableLiveData<Boolean>()
    /**
     * Coroutines launched here are cancelled when the ViewModel is cleared, which also stops an
     * unfinished loadRegion.
     */
    private val viewModelScope = lifecycleViewModelScope
    private val mainDispatcher = Dispatchers.Main
    private val ioDispatcher = Dispatchers.IO
    /**
     * Posted as true only when the SMS-code endpoint answers with code 0.
     */
    val smsSentLive = MutableLiveData<Boolean>()
    val finishLive = MutableLiveData<Boolean>()


    /**
     * Null until loadRegion or selectRegion runs. Every request builder reads it with !!, so
     * calling any of them earlier throws.
     */
    var selectedRegion: Region? = null


    /**
     * Assigned only inside loadRegion on the IO dispatcher; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRegions: ArrayList<Region>


    /**
     * Stores the region's abbreviation under REGISTER_REGION_CODE, so the next loadRegion prefers
     * it, then records and emits the region. It suspends because emit on the shared flow can
     * suspend.
     */
    suspend fun selectRegion(region: Region) {
        val mmkv = MMKV.defaultMMKV()
        // The safe call means a null MMKV instance skips persistence, but the region is still
        // selected and emitted.
        mmkv?.encode("REGISTER_REGION_CODE", region.abbreviation)
        this.selectedRegion = region
        regionFlow.emit(region)
    }


    /**
     * Returns true only for a local user with signType 0 whose nickname is blank after trimming.
     * In that case it clears the stored token and password, rewrites the user record, posts a
     * LoginEvent and shows a toast, so it must run after LogicCenter.completeLogin has filled
     * AppKernelManager.localUser.
     */
    fun needsNicknameSetup(): Boolean {
        if (AppKernelManager.localUser.signType == 0) {
            val apszNickName = AppKernelManager.localUser.apszNickName
            // Trims characters <= ' ' from both ends of the nickname
            var isEmpty = true
            var start = 0
            var end = apszNickName.length - 1
            while (start <= end) {
                // The isEmpty flag also selects which end is examined: while it is true, start
                // moves past leading whitespace; at the first non-space character it flips and end
                // moves backward instead. For "  ab " this ends with start 2 and end 3, leaving
                // "ab"; for "   " start runs to 3 past end 2 and the result is empty.
                val isSpace = apszNickName[if (!isEmpty) end else start] <= ' '
                if (!isEmpty) {
                    if (!isSpace) {
                        break
                    }
                    end--
                } else if (isSpace) {
                    start++
                } else {
                    isEmpty = false
                }
            }
            if (apszNickName.subSequence(start, end + 1).toString().isEmpty()) {
                // The bundle copies token, id and password before they are cleared below, so the
                // posted event still carries the old credentials.
                val bundle = Bundle()
                bundle.putString("token", AppKernelManager.localUser.token)
                bundle.putString("userId", "" + AppKernelManager.localUser.aiUserId)
                bundle.putString("pass", AppKernelManager.localUser.password)
                bundle.putBoolean("AUTHORIZATION", false)
                // Deleting all rows and inserting localUser again leaves the user table holding
                // this one user with an empty token and password and a photo count of 0.
                DaoManager.getInstance().userDao.deleteAll()
                AppKernelManager.localUser.token = ""
                AppKernelManager.localUser.password = ""
                AppKernelManager.localUser.ausPhotoNumber = 0
                DaoManager.getInstance().userDao.insert(AppKernelManager.localUser)
                EventBus.getDefault().post(LoginEvent(2, bundle))
                LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.neadtoset_nickname))
                return true
            }
        }
        return false
    }


    /**
     * Lets the screen be told to close by posting true to finishLive.
     */
    fun notifyCompleted() {
        finishLive.setValue(true)
    }


    /**
     * Logs in with an area code, a phone number and a password that is encrypted by
     * UtilSina.encrypt before sending. isRegister goes to the server as the string "true" or
     * "false". The same encrypted value is later handed to LogicCenter.completeLogin.
     */
    fun loginWithPhone(mPhone: String, Password: String, isRegister: Boolean) {
        loadingLive.setValue(true)
        val encrypt = UtilSina.encrypt(MyApp.application, Password)
        val requestUtil = RequestUtil()
            .setSignKey("RkMxMDY0Njg0MENCRUE5MDRENTk4RkMz")
            .addParam("area_code", selectedRegion!!.getPhone_code())
            .addParam("mobile", mPhone)
            .addParam("password", encrypt)
            .addParam("phoneway", "android")
            .addParam("reg_mac", Contants.getMac())
            .addParam("version", Contants.getVersion(MyApp.application))
            .addParam("p_id", Contants.PID)
            .addParam("country_code", MultiLanguageUtil.getInstance().countryCode)
            .addParam("language_code", MultiLanguageUtil.getInstance().localeTag)
            .addParam("encrypt", "1")
            .addParam("deviceId", SmAntiFraudUtil.getDeviceId())
            .addParam("is_reg", isRegister.toString())

        // The signed parameter map from withSign is attached, and execute2 starts the call; the
        // answer arrives in the listener below.
        IHttpClient.create()
            .setUrl("https://api.streamapp.example/news/loginphone/login.html")
            .setParams(requestUtil.withSign())
            .setListener(object : URLListner<String>() {
                // A code of 0 means success; 2001 and 2003 show login_error1, and any other code
                // shows login_failed. A body that is not valid JSON falls into the outer catch.
                override fun onData(data: String?) {
                    loadingLive.setValue(false)
                    try {
                        val json = JSONObject(data)
                        // optInt returns 0 when "code" is missing or not numeric, so such a reply
                        // takes the success branch.
                        when (json.optInt("code")) {
                            0 -> {
                                var showLoginInfo: ShowLoginInfo? = null
                                var isStateOne = false
                                var activityExists = true
                                // Parse and decode failures here are only printed. The nickname
                                // and the intro are decoded in separate try blocks, so a bad
                                // encoding in one leaves the other decoded.
                                try {
                                    showLoginInfo = GsonTools.fromJson(data, ShowLoginInfo::class.java)
                                    // The phone number stored with the login info is the one the
                                    // user typed, not a value taken from the reply.
                                    showLoginInfo.data.info.phone_num = mPhone
                                    // True only when the reply's state is exactly the string "1";
                                    // it is passed on to completeLogin.
                                    isStateOne = "1" == showLoginInfo.data.info.state
                                    try {
                                        showLoginInfo.data.info.nick_nm =
                                            URLDecoder.decode(showLoginInfo.data.info.nick_nm, "utf8")
                                    } catch (ignored: Exception) {
                                    }
                                    try {
                                        showLoginInfo.data.info.user_intro =
                                            URLDecoder.decode(showLoginInfo.data.info.user_intro, "utf8")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                FengBoTrackUtils.getInstance(MyApp.application)
                                    .trackLogin(MyApp.application, showLoginInfo!!.data.info.user_id)
                                TrackUtils.logAppsFlyerEvent(
                                    MyApp.application,
                                    "login",
                                    null,
                                    ChannelUtil.isChannelFeatureE(
                                        MyApp.application.applicationContext
                                    )
                                )
                                // The registration-method tag is "phone_login" here and
                                // "show_login" in loginWithServerTime, which keeps the two login
                                // paths apart in the event.
                                val bundle = Bundle()
                                bundle.putString(
                                    "fb_registration_method",
                                    "phone_login"
                                )
                                TrackUtils.logFacebookEvent(
                                    MyApp.application,
                                    "fb_mobile_complete_registration",
                                    bundle,
                                    ChannelUtil.isChannelFeatureE(
                                        MyApp.application.applicationContext
                                    )
                                )
                                // This must run before needsNicknameSetup, which reads
                                // AppKernelManager.localUser.
                                LogicCenter.completeLogin(
                                    MyApp.application,
                                    encrypt,
                                    showLoginInfo,
                                    isStateOne,
                                    0,
                                    MainFragment.getTabCacheKey()
                                )
                                // Success is published only when no nickname is needed. Otherwise
                                // needsNicknameSetup has already posted its event and toast, and
                                // loginSuccessLive is left untouched.
                                if (!needsNicknameSetup()) {
                                    // activityExists stays true if either named activity is still
                                    // in the stack and turns false only when both lookups return
                                    // null.
                                    if (ActivityManagerEx.findActivity("cn.valratia.zhiboactivity.MainActivity") == null && ActivityManagerEx.findActivity(
                                            "cn.valratia.zhiboactivity.LookRoomActivity"
                                        ) == null
                                    ) {
                                        activityExists = false
                                    }
                                    loginSuccessLive.setValue(activityExists)
                                }
                            }

                            2001, 2003 -> LiveUIUtils.showShortToast(
                                MyApp.application,
                                MyApp.application.getString(R.string.login_error1)
                            )

                            else -> LiveUIUtils.showShortToast(
                                MyApp.application,
                                MyApp.application.getString(R.string.login_failed)
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        // Concatenating with an empty string means a null exception message is
                        // shown as "null".
                        LiveUIUtils.showShortToast(MyApp.application, "" + e.message)
                    }
                }

                // The toast appends the HTTP status directly to the login_failed text, and the
                // loading indicator is turned off afterwards.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    LiveUIUtils.showShortToast(
                        MyApp.application,
                        MyApp.application.getString(R.string.login_failed) + response.code()
                    )
                    loadingLive.setValue(false)
                }

                // Returning the raw body means onData receives the response text unchanged.
                override fun parse(data: String): String? {
                    return data
                }
            })
            .execute2()
    }


    /**
     * Requests an SMS code. The timestamp is whole seconds, for example 12345 ms gives "12", and
     * j_code is the MD5 of the phone number followed by that timestamp string.
     */
    fun sendPhoneCode(mPhone: String, isRegister: Boolean) {
        val time = System.currentTimeMillis()
        val timestamp = (time / 1000).toString()
        val pCode = MD5.digestString(mPhone + timestamp)
        val requestUtil = RequestUtil()
            .setSignKey("RUIxMjIxNkQ2MEE3RDUyQTZDNUJBOTEyR")
            .addParam("user_id", "0")
            .addParam("area_code", selectedRegion!!.getPhone_code())
            .addParam("mobile", mPhone)
            .addParam("type", if (isRegister) "1" else "3")
            .addParam("timestamp", timestamp)
            .addParam("j_code", pCode)

        IHttpClient.create()
            .setUrl("https://api.streamapp.example/news/identityphone.html")
            .addParams(requestUtil.withSign())
            .setListener(object : URLListner<String>() {
                // Code 0 posts smsSentLive. 1023 reports the phone as already registered, 2001
                // reports the SMS limit, and any other code asks for a correct phone number.
                override fun onData(data: String?) {
                    try {
                        val code = JSONObject(data).optInt("code")
                        if (code == 0) {
                            smsSentLive.setValue(true)
                        } else {
                            val res = when (code) {
                                1023 -> MyApp.application.getString(R.string.phone_registered)
                                2001 -> MyApp.application.getString(R.string.sms_limit)
                                else -> MyApp.application.getString(R.string.please_input_correct_phone)
                            }
                            LiveUIUtils.showShortToast(MyApp.application, res)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.chekc_failed))
                    }
                }

                override fun parse(data: String): String? {
                    return data
                }
            })
            .execute2()
    }


    /**
     * Checks the SMS code with the server. On success it goes on to registration or password
     * reset, passing along the plain password the user entered; those methods encrypt it
     * themselves.
     */
    fun identityPhoneCode(phoneCode: String, mPhone: String, pwd: String, isRegister: Boolean) {
        val requestUtil = RequestUtil()
            .setSignKey("RTY1RUYwOEUzRjAzMkI4MzIzMEI2NzQ2")
            .addParam("user_id", "0")
            .addParam("area_code", selectedRegion!!.getPhone_code())
            .addParam("mobile", mPhone)
            .addParam("type", if (isRegister) "1" else "3")
            .addParam("mobile_code", phoneCode)

        IHttpClient.create()
            .setUrl("https://api.streamapp.example/news/identityphone/validate.html")
            .addParams(requestUtil.withSign())
            .setListener(object : URLListner<String>() {
                override fun onData(data: String?) {
                    try {
                        val code = JSONObject(data).optInt("code")
                        if (code == 0) {
                            // This chain is why the verification result is never posted to
                            // LiveData: the next request starts directly from this callback.
                            if (isRegister) requestRegister(mPhone, phoneCode, pwd) else requestPasswordReset(mPhone, phoneCode,pwd)
                        } else {
                            val res = when (code) {
                                // 1102 means the code has expired; every other non-zero code is
                                // reported as a wrong code.
                                1102 -> MyApp.application.getString(R.string.bing_phone_vercode_overdue)
                                else -> MyApp.application.getString(R.string.bing_phone_vercode_err)
                            }
                            LiveUIUtils.showShortToast(MyApp.application, res)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.chekc_failed))
                    }
                }

                override fun parse(data: String): String? {
                    return data
                }
            })
            .execute2()
    }


    /**
     * Reads region_code.json on the IO dispatcher and then, back in the launching context, picks
     * the region saved by selectRegion, or else the region whose abbreviation matches the current
     * language code. If nothing matches, the first region is used.
     */
    fun loadRegion() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                val inputStream = MyApp.application.assets.open("region_code.json")
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val stringBuffer = StringBuffer()

                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    stringBuffer.append(line)
                }

                inputStream.close()
                inputStreamReader.close()
                bufferedReader.close()
                // Each call builds a new list, replacing any regions loaded earlier.
                mRegions = ArrayList()
                mRegions.addAll(GsonTools.jsonToList(stringBuffer.toString(), Region::class.java))
            }

            val mmkv = MMKV.defaultMMKV()!!
            val str: String? = mmkv.decodeString("REGISTER_REGION_CODE", "")

            // An empty or missing saved value falls back to the app's language code, so a first
            // launch chooses the region that matches the UI language.
            val languageCode = if (TextUtils.isEmpty(str)) {
                MultiLanguageUtil.getInstance().languageCode
            } else {
                str
            }

            // The comparison ignores case and the first match wins because of the break.
            for (region in mRegions) {
                if (region.getAbbreviation().equals(languageCode, ignoreCase = true)) {
                    selectRegion(region)
                    break
                }
            }

            // The fallback runs only while no region has ever been chosen; on a repeat call with
            // no match, the earlier selection stays.
            if (selectedRegion == null && mRegions.size > 0) {
                selectRegion(mRegions[0])
            }
        }
    }


    /**
     * Registers the account with a POST carrying the encrypted, URL-encoded password and the
     * verified SMS code. Unlike the other endpoints, success is the string code "200". On success
     * it logs in with the plain password, which loginWithPhone encrypts again.
     */
    private fun requestRegister(phone: String, code: String, password: String) {
        val pwd = URLEncoder.encode(UtilSina.encrypt(MyApp.application, password))

        val paramSb: RequestUtil = RequestUtil()
            .setSignKey("RUJFNkY3QjRGODRFNDJCODM0MzlCNDg5")
            .addParam("mobile", phone)
            .addParam("area_code", selectedRegion!!.getPhone_code())
            .addParam("password", pwd)
            .addParam("code", code)
            .addParam("version", Contants.getVersion(MyApp.application))
            .addParam("reg_mac", Contants.getMac())
            .addParam("timestamp", System.currentTimeMillis().toString())
            .addParam("pid", Contants.PID)
            .addParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
            .addParam("geetest", "0")
            .addParam("language_code", MultiLanguageUtil.getInstance().localeTag)
            .addParam("deviceId", SmAntiFraudUtil.getDeviceId())

        IHttpClient.create()
            .usePost()
            .setUrl("https://api.streamapp.example/news/reg/index.html")
            .setParams(paramSb.withSign())
            .setListener(object : URLListner<String>() {
                override fun parse(data: String): String? {
                    return data
                }

                override fun onData(data: String?) {
                    try {
                        //请求成功
                        val signRegisterInfo =
                            GsonTools.fromJson(data, ShowLoginInfo::class.java)
                        // is_reg for the following login is true when the reply carries a non-null
                        // guid.
                        if (signRegisterInfo.code == "200") {
                            //注册成功
                            loginWithPhone(
                                phone,
                                password,
                                signRegisterInfo.data.info.guid != null
                            )
                        } else {
                            //注册失败
                            LiveUIUtils.showShortToast(MyApp.application, signRegisterInfo.msg)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.netword_error))
                    }
                }

                // Shows the exception's text, or netword_error when that text is empty.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    val resStr = if (TextUtils.isEmpty(response.exception.toString())) {
                        MyApp.application.getString(R.string.netword_error)
                    } else {
                        response.exception.toString()
                    }
                    LiveUIUtils.showShortToast(MyApp.application, resStr)
                }
            })
            .execute2()
    }


    /**
     * Resets the password with the encrypted password, which is not URL-encoded here, and the
     * verified code, flagging the value with encrypt=1. On code 0 it toasts success and logs in
     * with the new plain password as a non-registration login.
     */
    private fun requestPasswordReset(phone: String, code: String, password: String) {
        var pwd = UtilSina.encrypt(MyApp.application, password)
        val paramSb: RequestUtil = RequestUtil()
            .setSignKey("OEVBNzE2QTNCQ0FDMDBBODNGNDNCMTIz")
            .addParam("mobile", phone)
            .addParam("area_code", selectedRegion!!.getPhone_code())
            .addParam("password", pwd)
            .addParam("mobile_code", code)
            .addParam("encrypt","1")

        IHttpClient.create()
            .setUrl("https://api.streamapp.example/news/editinfo/repass.html")
            .setParams(paramSb.withSign())
            .setListener(object : URLListner<String>() {
                override fun parse(data: String): String? {
                    return data
                }

                override fun onData(data: String?) {
                    try {
                        val json = JSONObject(data)
                        if (json.optInt("code") == 0) {
                            LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.change_password_success))
                            loginWithPhone(phone, password, false)
                        } else {
                            LiveUIUtils.showShortToast(
                                MyApp.application,
                                MyApp.application.getString(R.string.change_password_failed)
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        // A malformed reply is only printed; the user gets no toast on this path.
                        e.printStackTrace()
                    }

                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    val resStr = if (TextUtils.isEmpty(response.exception.toString())) {
                        MyApp.application.getString(R.string.netword_error)
                    } else {
                        response.exception.toString()
                    }
                    LiveUIUtils.showShortToast(MyApp.application, resStr)
                }
            })
            .execute2()
    }


    /**
     * Fetches the server time and passes it with the account and password to loginWithServerTime.
     * This endpoint signals success with code 1, not 0. getInt throws JSONException when a field
     * is missing, which leads to the same login_error toast.
     */
    fun autoLogin(account: String, pwd: String) {
        Contants.request(
            MyApp.application,
            "https://api.streamapp.example/userinfo/loginauto/time.html",
            null,
            false,
            object : Contants.IUrlLisnter {
                override fun onFailed(strError: String) {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.login_error))
                }

                override fun onSuc(
                    isJson: Boolean,
                    obj: String,
                    code: String
                ) {
                    try {
                        val json = JSONObject(obj)
                        val optInt = json.getInt("code")
                        if (optInt == 1) {
                            val serVerData = json.getJSONObject("data").getString("time")
                            loginWithServerTime(serVerData, account, pwd)
                        } else {
                            LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.login_error))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.login_error))
                    }
                }
            }
        )
    }


    /**
     * Logs in by encrypting the server time concatenated with the password; for a time "1000" and
     * the password "abc", the encrypted input is "1000abc". The account is sent as user_id
     * together with channel, device and version details.
     */
    fun loginWithServerTime(serVerTime: String, account: String, pwd: String) {
        loadingLive.setValue(true)
        val token = serVerTime + pwd
        val pwdMd5 = UtilSina.encrypt(MyApp.application, token)
        val qid = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid()
        val params = IHttpClient.Params()
        params.add("user_id", account)
        params.add("pwd", pwdMd5)
        params.add("qid", qid)
        params.add(
            "sqid",
            UtilManager.getInstance().getChannelInfo(MyApp.application).getString("sqid")
        )
        params.add("reg_mac", Contants.getMac())
        params.add("version", Contants.getVersion(MyApp.application))
        // PID here comes from Constant, while the phone requests read Contants.PID.
        params.add("p_id", "" + Constant.PID)
        params.add("deviceId", SmAntiFraudUtil.getDeviceId())
        Contants.request(
            MyApp.application,
            "https://api.streamapp.example/userinfo/loginshow/login.html",
            params,
            true,
            object : Contants.IUrlLisnter {
                override fun onFailed(strError: String) {
                    loadingLive.setValue(false)
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.login_error))
                    UtilLog.e("showlog", strError)
                }

                override fun onSuc(
                    isJson: Boolean,
                    obj: String,
                    code: String
                ) {
                    loadingLive.setValue(false)
                    // A JSON reply counts as success. The sign type is saved as 1, and
                    // completeLogin receives the unencrypted password with sign type 1;
                    // needsNicknameSetup is not consulted on this path.
                    if (isJson) {
                        SignInOut.getInstance().saveLoginSignType(MyApp.application, 1)
                        UtilLog.e("login", obj)
                        var showLoginInfo: ShowLoginInfo? = null
                        var isStateOne = false
                        try {
                            val gson = Gson()
                            showLoginInfo = gson.fromJson(obj, ShowLoginInfo::class.java)
                            FengBoTrackUtils.getInstance(MyApp.application)
                                .trackLogin(MyApp.application, showLoginInfo.data.info.user_id)
                            TrackUtils.logAppsFlyerEvent(
                                MyApp.application,
                                "login", null,
                                ChannelUtil.isChannelFeatureE(MyApp.application)
                            )
                            val bundle = Bundle()
                            bundle.putString(
                                "fb_registration_method",
                                "show_login"
                            )
                            TrackUtils.logFacebookEvent(
                                MyApp.application,
                                "fb_mobile_complete_registration",
                                bundle, ChannelUtil.isChannelFeatureE(
                                    MyApp.application
                                )
                            )
                            // The tracking calls and the state flag run before the decoding below,
                            // so a decoding failure does not undo them.
                            isStateOne = "1" == showLoginInfo.data.info.state

                            // The intro is decoded without its own try, so a malformed value
                            // throws IllegalArgumentException to the outer catch and the nickname
                            // below stays undecoded.
                            showLoginInfo.data.info.user_intro = URLDecoder.decode(
                                showLoginInfo.data.info.user_intro,
                                "utf8"
                            )
                            try {
                                showLoginInfo.data.info.nick_nm = URLDecoder.decode(
                                    showLoginInfo.data.info.nick_nm,
                                    "utf8"
                                )
                            } catch (ignored: java.lang.Exception) {
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        } catch (e: IllegalArgumentException) {
                        } catch (e: JsonSyntaxException) {
                            UtilLog.log("URL_data_error", e.message + "")
                        }
                        LogicCenter.completeLogin(
                            MyApp.application,
                            pwd,
                            showLoginInfo,
                            isStateOne,
                            1,
                            MainFragment.getTabCacheKey()
                        )
                        ChannelUtil.isChannelFeatureE(
                            MyApp.application
                        )
                        // This path always reports false, whatever activities are open.
                        loginSuccessLive.setValue(false)
                    } else if ("-280" == code) {
                        LiveUIUtils.showShortToast(
                            MyApp.application,
                            MyApp.application.getString(R.string.login_error1)
                        )
                    } else if ("-500" == code || "-2" == code) {
                        LiveUIUtils.showShortToast(
                            MyApp.application,
                            MyApp.application.getString(R.string.login_error1)
                        )
                    } else if ("-1000" == code) {
                        LiveUIUtils.showShortToast(
                            MyApp.application,
                            MyApp.application.getString(R.string.login_error2)
                        )
                    } else if ("-2001" == code) {
                        LiveUIUtils.showShortToast(
                            MyApp.application,
                            MyApp.application.getString(R.string.login_error_frozen_liang)
                        )
                    } else {
                        LiveUIUtils.showShortToast(
                            MyApp.application,
                            MyApp.application.getString(R.string.login_error1)
                        )
                    }
                }
            }
        )
    }

}
