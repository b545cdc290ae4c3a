/*
 * Asks the server whether the current user may start a game live stream and publishes the server's
 * boolean "flag" to checkGameLiveData, which the screen observes after calling checkGame. The
 * request is authenticated with the user id, token, a timestamp and an MD5 signature over them.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.activity.custom.MyApp
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import org.json.JSONObject

class LiveStartChooseViewModel: ViewModel() {
    val checkGameLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    fun checkGame(){
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        // The leading "" forces string concatenation of the Long id; id 42, token "abc" and time
        // 1000 hash "42abc1000" followed by the salt.
        val sign = MD5.digestString("" + userId + token + time + "YOUR_SIGN_SALT")
        IHttpClient.create()
            .setUrl(Contants.URL_CHECK_GAME)
            .addLongParam("user_id", userId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .setListener(object :URLListner<Boolean>(){
                override fun onData(data: Boolean?) {
                    checkGameLiveData.setValue(data)
                }

                override fun parse(string: String?): Boolean? {
                    // JSONObject throws on null or malformed text, and getBoolean throws when
                    // "flag" is missing.
                    val json=JSONObject(string)
                    return json.getBoolean("flag")
                }
            }).execute2()
    }
}
