/*
 * Keeps one game configuration for the whole process. loadGameConfig sends a GET to the config
 * URL. When the reply's code is 0, the decoded data is stored in gameConfig. The field stays null
 * until such a reply arrives, and error replies leave it as it was.
 */
package com.brirovio.sina.libcommon.mananger

import android.util.Log
import com.brirovio.sina.libcommon.info.GameConfigData
import com.brirovio.sina.libcommon.utils.web.AppResponeListener
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.zhiboentity.Contants

/**
 * 游戏数据管理
 */

object GameDataManager {

    private val TAG = "GameDataManager"

    var gameConfig: GameConfigData? = null

    fun loadGameConfig() {

        Log.e(TAG, "loadGameConfig: start ", )
        IHttpClient.getInstance()
            .url(Contants.URL_GAME_CONFIG)
            .get()
            .listener(object : AppResponeListener<GameConfigData>() {
                override fun onDataSuccess(data: GameConfigData?) {
                    // A successful reply may still carry null data, which overwrites any earlier
                    // config.
                    gameConfig = data;
                    Log.e("chromium", "onData: ${gameConfig}", )
                }

            })
            .execute()

    }
}
