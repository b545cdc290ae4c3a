/*
 * Asks the server whether the anchor has a game target for the end-of-broadcast screen and
 * publishes the answer in gameTarget. checkAnchorGame signs the request from the user id, token
 * and current time, the same way the live-room requests are signed.
 */
package com.fenvilin.showlive.liveactivity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.PlayOverGameTarget
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

class PlayOverViewModel : ViewModel() {
    val gameTarget = MutableLiveData<PlayOverGameTarget>()

    fun checkAnchorGame() {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        // The time used here is also sent as the "time" parameter, so the request carries the same
        // timestamp that went into the MD5 sign.
        val sign = MD5.digestString("" + userId + token + time + "<GAME_SIGN_SALT>")
        IHttpClient.create().setUrl(Contants.URL_CHECK_ANCHOR_GAME)
            .addLongParam("user_id", userId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .setListener(object : URLListner<PlayOverGameTarget>() {
                // A null parse result or a nonzero code leaves gameTarget unchanged. Observers
                // only see successful responses.
                override fun onData(data: PlayOverGameTarget?) {
                    data?.let {
                        if (it.code == 0) {
                            gameTarget.value = it
                        }
                    }
                }

                override fun parse(result: String?): PlayOverGameTarget? {
                    return GsonTools.fromJson(result, PlayOverGameTarget::class.java)
                }
            }).execute2()
    }
}
