/*
 * Manages whether the user's game data is shielded: updateShield asks the server to change the
 * setting and queryBlockStatus reads it. Both parse the reply field isShield into a boolean,
 * publish it, and persist it in default MMKV storage under "game_data_block", so the last known
 * state outlasts the process. Only updateShield also updates shieldStatus. Both calls write
 * gameBlocked, so its observers see whichever response arrived last.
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
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class SpeSetViewModel : ViewModel() {
    val shieldStatus = MutableLiveData<Boolean>()
    val gameBlocked = MutableLiveData<Boolean>()

    /**
     * status is sent as is_shield; the published state is the one the server echoes back, not the
     * argument.
     */
    fun updateShield(status: Int) {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        val sign = MD5.digestString(
            "" + userId + token + time +
                    "YOUR_SIGN_SALT"
        )
        IHttpClient.create()
            .setUrl(Contants.URL_GAME_DATA_BLOCK)
            .addLongParam("user_id", userId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .addIntParam("is_shield", status)
            .setListener(object : URLListner<Boolean>() {
                override fun parse(string: String?): Boolean {
                    // A null or empty body counts as not shielded.
                    if (string.isNullOrEmpty()) {
                        return false
                    }
                    val jsonObject = JSONObject(string)
                    // Only the value 1 means shielded: {"isShield":1} gives true, {"isShield":0}
                    // or 2 gives false, and a missing field makes getInt throw.
                    return jsonObject.getInt("isShield") == 1
                }

                override fun onData(data: Boolean?) {

                    // shieldStatus is set first, then gameBlocked, and their observers run in that
                    // order.
                    shieldStatus.setValue(data!!)
                    gameBlocked.setValue(data)

                    val mmkv = MMKV.defaultMMKV()
                    // When MMKV.defaultMMKV() returns null nothing is stored, but the live data above is
                    // still updated.
                    if (mmkv != null) {
                        mmkv.encode("game_data_block", data)
                    }

                }
            })
            .execute2()
    }

    /**
     * Reads the current shield setting without changing it and leaves shieldStatus untouched.
     */
    fun queryBlockStatus() {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        val sign = MD5.digestString(
            "" + userId + token + time +
                    "YOUR_SIGN_SALT"
        )
        IHttpClient.create()
            .setUrl(Contants.URL_IS_BLOCK_GAME_DATA)
            .addLongParam("user_id", userId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .setListener(object : URLListner<Boolean>() {
                // The parsing matches updateShield, so both calls store the same meaning under the
                // same key.
                override fun parse(string: String?): Boolean {
                    if (string.isNullOrEmpty()) {
                        return false
                    }
                    val jsonObject = JSONObject(string)
                    return jsonObject.getInt("isShield") == 1
                }

                override fun onData(data: Boolean?) {
                    gameBlocked.setValue(data!!)
                    val mmkv = MMKV.defaultMMKV()
                    if (mmkv != null) {
                        // This overwrites any value that updateShield stored earlier under this
                        // key.
                        mmkv.encode("game_data_block", data)
                    }
                }
            })
            .execute2()
    }



}
