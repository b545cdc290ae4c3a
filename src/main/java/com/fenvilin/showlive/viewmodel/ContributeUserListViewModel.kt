/*
 * Requests a list of AnchorMicContirbuteListProxyRS records from the server and publishes it
 * through LiveData. getContributeUseList builds the POST parameters from the local user's id and
 * token, the device MAC and the locale codes. The client's listener turns the JSON body into a
 * list in parse and delivers the result to onData, which stores it for observers of
 * contributeUsers.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteListProxyRS
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilLog
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import kotlinx.coroutines.launch
import org.json.JSONException

class ContributeUserListViewModel : ViewModel() {
    /**
     * Backing LiveData; the public getter returns this same mutable instance, so callers can also
     * write to it.
     */
    private val contributeUsersLiveData = MutableLiveData<List<AnchorMicContirbuteListProxyRS>>()

    val contributeUsers: MutableLiveData<List<AnchorMicContirbuteListProxyRS>>
        get() = contributeUsersLiveData

    fun getContributeUseList() {
        // The coroutine only builds and starts the request; the reply arrives later through the
        // listener callbacks, not as a suspended result.
        viewModelScope.launch {
            var params = IHttpClient.Params()
            // The numeric user id is concatenated with an empty string to turn it into a text
            // parameter.
            params.add("user_id", "" + AppKernelManager.localUser.aiUserId)
            params.add("token", AppKernelManager.localUser.token)
            params.add("reg_mac", Contants.getMac())
            params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode())
            params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode())
            IHttpClient.getInstance().url("https://api.live-service.example/news/getinfo/index.html")
                .params(params).setPost(true)
                .listener(object : URLListner<List<AnchorMicContirbuteListProxyRS>>() {
                    public override fun onError(msg: String) {
                        // Errors only go to the base listener, so the LiveData keeps whatever list
                        // it held before.
                        super.onError(msg)
                    }

                    override fun onData(data: List<AnchorMicContirbuteListProxyRS>) {
                        // setValue, unlike postValue, must be called on the main thread.
                        contributeUsers.setValue(data)
                    }

                    // Every parse failure is logged and turned into null rather than thrown; the
                    // catches run from the most specific exception types down to Exception.
                    override fun parse(json: String): List<AnchorMicContirbuteListProxyRS>? {
                        UtilLog.e("getContributeUseList suc", json)
                        try {
                            return GsonTools.jsonToList(json, AnchorMicContirbuteListProxyRS::class.java)
                        } catch (error: JsonSyntaxException) {
                            UtilLog.e("URL_data_error", error.message)
                        } catch (error: JSONException) {
                            error.printStackTrace()
                        } catch (error: Exception) {
                            UtilLog.e("unkown", error.message)
                        }
                        return null
                    }
                }).execute()
        }
    }
}
