/*
 * Sends a red bag into a room and tracks the balance shown to the sender. balance is filled once
 * when the view model is created. redBagType holds the chosen bag type and starts at 2; sendRedBag
 * reads it at call time, so it must be set before sending. On success the server's result object
 * is posted to sendResult.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.result.RedBagSendResult
import com.fenvilin.showlive.model.result.RedBagSendResultInfo
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

class RedBagSendViewModel : ViewModel() {

    val balance: MutableLiveData<String> = MutableLiveData()

    val sendResult: MutableLiveData<RedBagSendResultInfo> = MutableLiveData()


    val redBagType: MutableLiveData<Int> = MutableLiveData<Int>(2)

    init {
        balance.setValue(UserSet.instatnce().curUserAcount.getTotalVitualRemain(MyApp.application, null, true))
    }

    fun sendRedBag(
        room_id: Int,
        money: Long,
        count: Long
    ) {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        // Unlike the signed requests beside it, this one carries only the token and uid for
        // identity, with no time or sign parameters.
        IHttpClient.create()
            .setUrl(Contants.URL_SEND_RED_BAG)
            .addStringParam("token", token)
            .addLongParam("uid", userId)
            .addIntParam("roomId", room_id)
            .addLongParam("coin", money)
            .addLongParam("num", count)
            .addStringParam("type", "" + redBagType.value)
            .setListener(object : URLListner<RedBagSendResult>() {
                override fun onData(data: RedBagSendResult) {
                    // On a non-zero code the server message is shown as a toast and sendResult
                    // stays unchanged.
                    if (data.code != 0) {
                        ToastUtils.showShort(data.msg)
                        return
                    }
                    UserSet.instatnce().curUserAcount.getTotalVitualRemain(MyApp.application, null, true)
                    val redBagSendResult=data.data
                    sendResult.setValue(redBagSendResult)
                }

                override fun parse(json: String): RedBagSendResult {
                    val redBagSendResult=GsonTools.fromJson(json,RedBagSendResult::class.java)
                    return redBagSendResult
                }
            })
            .execute2()
    }

}
