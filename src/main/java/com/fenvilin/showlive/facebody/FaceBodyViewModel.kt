/*
 * Runs a face-verification flow for the local user. uploadPic compresses a chosen image, uploads
 * it, and stores the returned path in imageUrl and imageUrlData. startSearch then looks the face
 * up in the "boom" face database; only when no stored face matches does it request a certify id,
 * run the ZIM SDK verification and fetch the result. A passed result registers the face as a
 * sample under the user's id, using the imageUrl field kept from the upload, and reports the state
 * to the server. Observers get outcomes through the three LiveData fields, and most errors appear
 * as toasts.
 */
package com.fenvilin.showlive.facebody

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.liveactivity.viewmodel.BaseViewModel
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.util.UUID

class FaceBodyViewModel : BaseViewModel() {
    /**
     * Posted from the IO upload coroutine with the uploaded image's path; the same value is kept
     * in imageUrl for createFaceSample.
     */
    val imageUrlData = MutableLiveData<String>()
    /**
     * Set once fetchResult has parsed a result: true only when Passed equals "T".
     */
    val authResultData = MutableLiveData<Boolean>()
    /**
     * Holds the integer that fetchState reads from the response's data field.
     */
    val stateData = MutableLiveData<Int>()

    /**
     * Empty until an upload succeeds, so a sample added before that sends an empty ImageUrl.
     */
    var imageUrl = ""

    /**
     * Picks the SDK text config by UI language, checking English, then Chinese, then Indonesian;
     * any other language gets the English file.
     */
    private fun getConfigFileName() : String {
        val util = MultiLanguageUtil.getInstance()
        return when {
            util.isEnglish() -> "DTFConsumTxtConfig_en.json"
            util.isChinese() -> "DTFConsumTxtConfig_zh.json"
            util.isIndonesian() -> "DTFConsumTxtConfig_in.json"
            else -> "DTFConsumTxtConfig_en.json"
        }
    }

    /**
     * Shared listener base whose parse returns the raw response text and whose onData does
     * nothing; createFaceSample subclasses it to chain into addFaceData.
     */
    private open class FaceSampleListener : URLListner<Any>() {
        override fun parse(jsonData: String): Any {
            return jsonData
        }

        override fun onData(data: Any) {
        }
    }

    /**
     * Adds imageUrl as a face under entity bid in the "boom" database; the reply is kept as raw
     * text and nothing else is done with it.
     */
    fun addFaceData(bid : Long, imageUrl: String) {
        IHttpClient.getInstance().url(Contants.URL_ADD_FACE_DATA)
            .addParam("DbName", "boom")
            .addLongParam("EntityId", bid)
            .addParam("ImageUrl", imageUrl)
            .addParam("ExtraData", "name")
            .listener(object : URLListner<Any>() {
                override fun parse(jsonData: String): Any {
                    return jsonData
                }

                override fun onData(data: Any) {
                }
            }).execute()
    }

    /**
     * Installs the SDK, builds a facade on the application context and starts verification for
     * certifyId. The callback fetches the server-side result for any non-null response, pass or
     * fail, so fetchResult makes the pass/fail decision.
     */
    fun verify(certifyId : String) {
        ZIMFacade.install(MyApp.application.applicationContext)
        val facade = ZIMFacadeBuilder.create(MyApp.application.applicationContext)

        // 设置配置文件
        facade.setCustomTxtConfig(2, getConfigFileName())


        facade.verify(certifyId, false, null, object : ZIMCallback {
            override fun response(response: ZIMResponse?): Boolean {
                if (response != null) {
                    fetchResult(certifyId)
                }
                return true
            }
        })
    }

    /**
     * Creates the sample entity for bid, and the face image is added only in that request's
     * onData, so the entity exists before the image is attached.
     */
    fun createFaceSample(bid: Long) {
        IHttpClient.getInstance().url(Contants.URL_CREATE_SAMPLE)
            .addParam("DbName", "boom")
            .addLongParam("EntityId", bid)
            .listener(object : FaceSampleListener() {
                override fun onData(data: Any) {
                    addFaceData(bid, imageUrl)
                }
            }).execute()
    }

    fun fetchResult(certifyId: String) {
        IHttpClient.getInstance().url(Contants.URL_GET_RESULT)
            .addParam("SceneId", "YOUR_SCENE_ID")
            .addParam("CertifyId", certifyId)
            .listener(object : URLListner<String>() {
                override fun onData(data: String) {
                    try {
                        val jSONObject = JSONObject(data)
                        // Walks data.body.ResultObject.Passed; if any level is missing, a
                        // JSONException goes to the catch and authResultData is not set.
                        val passed = jSONObject.getJSONObject("data").getJSONObject("body").getJSONObject("ResultObject").getString("Passed") == "T"
                        if (passed) {
                            // Only a pass creates the face sample and reports the state to the
                            // server.
                            createFaceSample(AppKernelManager.localUser.aiUserId)
                            setState()
                        }
                        // setValue must run on the main thread, unlike the postValue used in
                        // uploadPic.
                        authResultData.setValue(passed)
                    } catch (e: Exception) {
                        ToastUtils.showShort(getJson())
                    }
                }

                override fun parse(jsonData: String): String {
                    return jsonData
                }
            }).execute()
    }
    /**
     * Reads the user's state by aiUserId; parse keeps only the integer under data, so {"data":1}
     * yields 1, and onData publishes it.
     */
    fun fetchState() {
        IHttpClient.getInstance().url("https://api.app.example/lspn/aly/getState")
            .addLongParam("uid", AppKernelManager.localUser.aiUserId)
            .listener(object : URLListner<Int>() {
                override fun onData(data: Int) {
                    stateData.setValue(data)
                }

                override fun parse(jsonData: String): Int {
                    return JSONObject(jsonData).getInt("data")
                }
            }).execute()
    }
    /**
     * Requests a certify id for a liveness check against faceContrastPictureUrl. OuterOrderNo is a
     * fresh UUID without hyphens (32 hex characters), so each request gets its own order number.
     * MetaInfo carries the device information gathered by the SDK.
     */
    fun getFaceToken(bid: Long, faceContrastPictureUrl: String) {
        IHttpClient.getInstance().url(Contants.URL_GET_FACE_TOKEN)
            .addParam("Model", "LIVENESS")
            .addParam("CertType", "IDENTITY_CARD")
            .addParam("FaceContrastPictureUrl", faceContrastPictureUrl)
            .addParam("ProductCode", "PV_FV")
            .addParam("SceneId", "YOUR_SCENE_ID")
            .addParam("OuterOrderNo", UUID.randomUUID().toString().replace("-", ""))
            .addLongParam("UserId", bid)
            .addParam("MetaInfo", ZIMFacade.getMetaInfos(MyApp.application.applicationContext))
            .listener(object : URLListner<String>() {
                override fun onData(data: String) {
                    try {
                        val jSONObject = JSONObject(data)
                        // On success the chain goes on to verify; if
                        // data.body.ResultObject.CertifyId is missing, the raw response is shown
                        // as a toast instead.
                        val certifyId = jSONObject.getJSONObject("data").getJSONObject("body").getJSONObject("ResultObject").getString("CertifyId")
                        verify(certifyId!!)
                    } catch (e: Exception) {
                        ToastUtils.showShort(data)
                    }
                }

                override fun parse(jsonData: String): String {
                    return jsonData
                }
            }).execute()
    }

    /**
     * Searches the "boom" database for up to 10 matches of imageUrl; the result decides whether
     * the user goes on to verification.
     */
    fun searchFace(imageUrl: String) {
        IHttpClient.getInstance().url(Contants.URL_SEARCH_FACE)
            .addParam("DbName", "boom")
            .addIntParam("Limit", 10)
            .addParam("ImageUrl", imageUrl)
            .listener(object : URLListner<String>() {
                override fun onData(jsonData: String) {
                    try {
                        val jSONObject = JSONObject(jsonData).getJSONObject("data")
                        val matchList = jSONObject.getJSONObject("body").getJSONObject("Data").getJSONArray("MatchList")
                        var matched = false
                        // Checks every face of every match. A single Confidence of 60.48 or more
                        // (for example 75.0) marks the image as already tied to an account, while
                        // 60.4 does not.
                        for (i in 0 until matchList.length()) {
                            val jSONArray = matchList.getJSONObject(i).getJSONArray("FaceItems")
                            for (j in 0 until jSONArray.length()) {
                                if (jSONArray.getJSONObject(j).getDouble("Confidence") >= 60.48) {
                                    matched = true
                                }
                            }
                        }
                        if (matched) {
                            ToastUtils.showShort(R.string.has_auth_account)
                        } else {
                           // No match was found, so a certify id is requested for the current
                           // user, with the same image as the comparison picture.
                           getFaceToken(AppKernelManager.localUser.aiUserId, imageUrl)
                        }
                    } catch (e: Exception) {
                        // When the success shape is absent, this tries to read an error Code from
                        // data; runCatching turns a second failure into null, and then no toast is
                        // shown.
                        var errorCode = runCatching { JSONObject(jsonData).getJSONObject("data").getString("Code") }.getOrNull()
                        if (!errorCode.isNullOrEmpty()) {
                            ToastUtils.showShort(errorCode)
                        }
                    }
                }

                override fun parse(jsonData: String): String {
                    return jsonData
                }
            }).execute()
    }

    fun setState() {
        // time is read once so the time parameter and the signed string agree. The sign is the MD5
        // of user id, time and a fixed suffix joined together: id 42 and time 1000 sign "421000"
        // followed by the suffix.
        val time = System.currentTimeMillis()
        IHttpClient.getInstance().url(Contants.URL_SET_STATE)
            .addLongParam("uid", AppKernelManager.localUser.aiUserId)
            .addParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", time)
            .addIntParam("type", 1)
            .addParam("sign", MD5.digestString("${AppKernelManager.localUser.aiUserId}${time}YOUR_SIGN_SALT"))
            .listener(object : URLListner<String>() {
                override fun parse(jsonData: String): String {
                    return jsonData
                }

                override fun onData(data: String) {
                    // The raw server reply is shown to the user as a toast.
                    ToastUtils.showShort(data)
                }
            }).execute()
    }


    fun startSearch(imageUrl: String) {
        // Entry point for the search step; it hands the path straight to searchFace.
        searchFace(imageUrl)
    }

    fun uploadPic(imageUri: Uri) {
        viewModelScope.launch {
            // 使用协程并在IO线程上执行网络请求
            launch(Dispatchers.IO) {
                val client = OkHttpClient()
                // If the Uri cannot be turned into a file, the inner coroutine ends quietly and
                // nothing is posted.
                val imageFile = UriUtils.uri2File(imageUri) ?: return@launch
                val compressedFile = ImageCompressionUtil.compressImage(imageFile)
                val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "file",
                        compressedFile.name,
                        RequestBody.create("application/octet-stream".toMediaTypeOrNull(), compressedFile)
                    )
                    .build()
                val request = Request.Builder()
                    .url(Contants.standInUrl("https://api.app.example/lsal/aws/upload"))
                    .post(requestBody)
                    .build()

                try {
                    // use closes the response after it is read; a failed status or a null body
                    // leaves imageUrl and imageUrlData unchanged.
                    client.newCall(request).execute().use { response: Response ->
                        if (response.isSuccessful) {
                            val responseBody = response.body?.string()
                            // 解析响应体以获取 URL
                            responseBody?.let { body ->
                                val jsonObject = JSONObject(body)
                                val imageUrl = jsonObject.getJSONObject("data").getString("awsPath")
                                // The qualifier is needed because the local imageUrl shadows the
                                // field; postValue is used because this runs on an IO thread.
                                this@FaceBodyViewModel.imageUrl = imageUrl
                                imageUrlData.postValue(imageUrl)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    ToastUtils.showShort(e.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
