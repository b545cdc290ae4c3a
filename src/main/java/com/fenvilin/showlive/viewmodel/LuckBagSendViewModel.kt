/*
 * Backs the lucky bag sending screen by exposing the cached bag configuration, the user's
 * remaining virtual currency as text, and the task returned after a bag is sent. loadConfig and
 * refreshBalance read local state synchronously. sendLuckBag posts a signed request and fills
 * taskInfo only when the server answers with code 0.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.manager.LuckBagConfigManager
import com.fenvilin.showlive.model.LuckBagConfig
import com.fenvilin.showlive.model.result.LuckBagSendResultInfo
import com.fenvilin.showlive.model.result.LuckBagTaskInfo
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

class LuckBagSendViewModel : ViewModel() {

    val config: MutableLiveData<LuckBagConfig> = MutableLiveData()

    val taskInfo: MutableLiveData<LuckBagTaskInfo> = MutableLiveData()

    val balance: MutableLiveData<String> = MutableLiveData()


    /**
     * LuckBagConfigManager.config may be null; the live value then keeps whatever it held before,
     * possibly nothing.
     */
    fun loadConfig() {
        val config = LuckBagConfigManager.config
        if (config != null) {
            this.config.setValue(config)
        }
    }

    fun refreshBalance(){
        val myUserSet = UserSet.instatnce()
        val acount = myUserSet.curUserAcount
        // The balance is published as the string this account call returns. The same call is made
        // after a successful send, but only this method writes balance.
        val remain = acount.getTotalVitualRemain(MyApp.application, null, true)
        balance.setValue(remain)
    }

    /**
     * Each argument maps to one request parameter in snake case, for example packCoin to pack_coin
     * and needCount to need_count.
     */
    fun sendLuckBag(
        hallId: Int,
        taskType: Int,
        packCoin: Long,
        packCount: Int,
        taskTime: Int,
        needCount: Int,
        content: String?,
        giftId: Int
    ) {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        val sign = MD5.digestString(
            "" + userId + token + time +
                    "0123456789abcdef"
        )
        IHttpClient.create()
            .setUrl(Contants.URL_SEND_LUCK_BAG)
            .addLongParam("user_id", userId)
            .addLongParam("anchor_id", userId)
            .addIntParam("hall_id", hallId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addStringParam("mac", Contants.getMac())
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .addIntParam("task_type", taskType)
            .addLongParam("pack_coin", packCoin)
            .addIntParam("pack_count", packCount)
            .addIntParam("task_time", taskTime)
            .addIntParam("need_count", needCount)
            .addStringParam("content", content)
            .addIntParam("gift_id", giftId)
            .setListener(object : URLListner<LuckBagSendResultInfo>() {
                override fun onData(data: LuckBagSendResultInfo) {
                    // A failed send shows the server message as a short toast and publishes
                    // nothing.
                    if (data.code != 0) {
                        ToastUtils.showShort(data.msg)
                        return
                    }
                    val myUserSet = UserSet.instatnce()
                    val acount = myUserSet.curUserAcount
                    // The returned remaining balance is not kept here; balance changes only when
                    // refreshBalance runs.
                    acount.getTotalVitualRemain(MyApp.application, null, true)
                    //get Luck bag info
                    val info=data.info
                    //success
                    taskInfo.setValue(info.task_info)

                }

                override fun parse(json: String?): LuckBagSendResultInfo {
                    val info = GsonTools.fromJson(json, LuckBagSendResultInfo::class.java)
                    return info
                }
            })
            .execute2()

    }

    override fun onCleared() {
        super.onCleared()
    }

}
