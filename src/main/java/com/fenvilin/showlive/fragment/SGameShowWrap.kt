/*
 * Sends one request to the game-validation endpoint and posts a parsed GameShowBean on the default
 * EventBus. The request carries the local user's id and token, plus package, version, MAC, channel
 * qid and PID, and the result is delivered through the URLListner callbacks.
 */
package com.fenvilin.showlive.fragment

import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.info.GameShowBean
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class SGameShowWrap {
    companion object static_fun {
        fun checkSameShowState() {
            // Reads the user id and token from AppKernelManager.localUser when called, so it needs
            // a logged-in user in place.
            val bs = IHttpClient.create()
                .addLongParam("user_id", AppKernelManager.localUser.aiUserId)
                .addStringParam("token", AppKernelManager.localUser.token)
                .addStringParam("channel_s", "0")
                .addStringParam("pname", MyApp.application.packageName)
                .addStringParam("version", Contants.getVersion(MyApp.application))
                .addStringParam("reg_mac", Contants.getMac())
                .addStringParam(
                    "qid",
                    UtilManager.getInstance().getChannelInfo(MyApp.application).getQid()
                )
                .addStringParam("pid", Contants.PID)
                .setUrl("https://api.livehost.example/userv2/validategame")
                .setListener(object : URLListner<GameShowBean?>() {
                    // Only a non-null bean is posted, so subscribers never receive null.
                    override fun onData(bean: GameShowBean?) {
                        if (bean != null) {
                            EventBus.getDefault().post(bean)
                        }
                    }

                    override fun parse(json: String): GameShowBean? {
                        try {
                            // Only the code field is kept. For example, {"code":0} gives
                            // GameShowBean(0), {} gives GameShowBean(-1), and text that is not
                            // JSON throws JSONException and returns null.
                            return GameShowBean(JSONObject(json).optInt("code", -1))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            return null
                        }
                    }
                })
            // The request is sent only at this call; everything above just configures it.
            bs.execute()
        }
    }
}
