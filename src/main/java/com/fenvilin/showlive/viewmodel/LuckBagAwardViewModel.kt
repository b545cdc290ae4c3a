/*
 * Loads the winner list of one lucky bag for an anchor and splits it into two live values: the
 * full list and, when present, the local user's own winning entry. loadHistory signs the request
 * in the same way as the other calls, and Gson parses the response into LuckBagWinnerResult before
 * onData runs.
 */
package com.fenvilin.showlive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.result.LuckBagWinnerInfo
import com.fenvilin.showlive.model.result.LuckBagWinnerResult
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

class LuckBagAwardViewModel : ViewModel() {
    val winnerList: MutableLiveData<ArrayList<LuckBagWinnerInfo>> = MutableLiveData()
    val winnerInfo: MutableLiveData<LuckBagWinnerInfo> = MutableLiveData()

    /**
     * anchorId and fuDaiId select the bag; neither live value changes until the response arrives.
     */
    fun loadHistory(anchorId: Int, fuDaiId: Int) {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        val sign = MD5.digestString(
            "" + userId + token + time +
                    "0123456789abcdef"
        )
        IHttpClient.create()
            .setUrl(Contants.URL_LUCK_BAG_AWARD_LIST)
            .addLongParam("user_id", userId)
            .addIntParam("anchor_id", anchorId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addStringParam("mac", Contants.getMac())
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .addIntParam("fu_dai_id", fuDaiId)
            .setListener(object : URLListner<LuckBagWinnerResult>() {
                override fun onData(data: LuckBagWinnerResult) {

                    // A non-zero code ends handling and leaves both live values unchanged.
                    if (data.code != 0) {
                        return
                    }
                    //find self
                    for (i in 0..data.info.size - 1) {
                        if (data.info[i].user_id == userId) {
                            winnerInfo.setValue(data.info[i])
                            break
                        }
                    }
                    // This is set after winnerInfo, so observers of the list can already read the
                    // user's own entry; they receive a new ArrayList copy.
                    winnerList.setValue(ArrayList(data.info))
                }

                override fun parse(json: String?): LuckBagWinnerResult {
                    val info = GsonTools.fromJson(json, LuckBagWinnerResult::class.java)
                    return info
                }
            })
            .execute2()

    }

}
