/*
 * Requests the luck bag settings for the current user, signed with an MD5 of user id, token, time
 * and a fixed suffix. On a code-0 reply it stores the settings in `config` for other code to read.
 */
package com.fenvilin.showlive.manager

import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.model.LuckBagConfig
import com.fenvilin.showlive.model.LuckBagConfigInfo
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants

object LuckBagConfigManager {
    /**
     * Stays null until a successful reply arrives. A reply with a non-zero code keeps the previous
     * value.
     */
    var config: LuckBagConfig? = null

    fun config() {
        val uid = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val now = System.currentTimeMillis()
        val sign = MD5.digestString("$uid$token${now}LUCK_BAG_SIGN_KEY_PLACEHOLDER")
        IHttpClient.create().setUrl(Contants.URL_LUCK_BAG_CONFIG)
            .addLongParam("user_id", uid)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addStringParam("mac", Contants.getMac())
            .addLongParam("time", now)
            .addStringParam("sign", sign)
            .setListener(object : URLListner<LuckBagConfigInfo>() {
                override fun onData(data: LuckBagConfigInfo) {
                    // A non-zero code is dropped without logging or retry.
                    if (data.code != 0) return
                    config = data.config
                }

                override fun parse(json: String?): LuckBagConfigInfo {
                    return GsonTools.fromJson(json, LuckBagConfigInfo::class.java)
                }
            }).execute2()
    }
}
