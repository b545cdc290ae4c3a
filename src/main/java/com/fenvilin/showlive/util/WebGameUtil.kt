/*
 * Builds the launch URLs for web games and the bridge object that game pages call back through.
 * Both URL builders append the same query parameters in the same order and end with the
 * comma-joined string from userInfo. They differ only in where anchor_id comes from and how
 * gametype is chosen. MyJsExternal turns calls from page scripts into EventBus events, so the
 * reaction to them lives in whatever subscribes to those events. Both builders read
 * AppKernelManager.localUser directly, so a local user must already exist when they are called.
 */
package com.fenvilin.showlive.util

import android.util.Log
import android.webkit.JavascriptInterface
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.eventbus.EventGameBack
import com.fenvilin.showlive.eventbus.WebGameSizeEvent
import com.fenvilin.showlive.model.GameInfo
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.utils.UtilSina
import com.brirovio.sina.libcommon.zhiboentity.Contants
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus

object WebGameUtil {
    class MyJsExternal {
        @JavascriptInterface
        fun closeGame() {
            EventBus.getDefault().post(EventGameBack())
        }

        @JavascriptInterface
        fun loadSuccess(f: Float) {
            Log.i("WebGame", "loadSuccess: $f")
            // Passes the float the page reports, unchanged, inside a WebGameSizeEvent.
            EventBus.getDefault().post(WebGameSizeEvent(f))
        }
    }

    val userInfo: String?
        get() {
            // Tries to restore the stored user before giving up. If the user is still null, the
            // getter returns an empty string, so the builders end with an empty str= value.
            if (AppKernelManager.localUser == null) {
                LogicCenter.getInstance().restoreLocalUser(MyApp.application)
            }
            val infoLocalUser = AppKernelManager.localUser
                ?: return ""
            val aiUserId = infoLocalUser.getAiUserId()
            val token = AppKernelManager.localUser.getToken()
            val mac = Contants.getMac()
            // Builds the format userId,encodedToken,mac,PID,versionName. For example, user 42
            // gives "42,<token>,<mac>,<pid>,<version>". Only the encoded token is URL-encoded. The
            // commas and the other fields are added as they are.
            return aiUserId .toString()+ "," + URLEncoder.encode(
                UtilSina.encodeToken(
                    MyApp.application,
                    token
                )
            ) + "," + mac + "," + Contants.PID + "," + AppUtils.getVersionName(MyApp.application)
        }

    /**
     * gametype is 1 when type is true and 2 otherwise. userInfo is recomputed on every call, so
     * the credentials always reflect the current local user.
     */
    fun buildGameUrl(gameInfo: GameInfo, type : Boolean): String {
        return gameInfo.url +
                "?reg_mac=" + Contants.getMac() +
                "&anchor_id=" + AppKernelManager.localUser.getAiUserId() +
                "&version=" + Contants.getVersion(MyApp.application) +
                "&country_code=" + MultiLanguageUtil.getInstance().countryCode +
                "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag() +
                "&gameid=" + gameInfo.gameId +
                "&pid=" + Contants.PID +
                "&gametype=" + (if (type) 1 else 2) +
                "&str=" + userInfo
    }

    /**
     * anchor_id comes from allocUserId instead of the local user. The game-guide flag takes
     * precedence over type and sends -1, so type only matters when the flag is off.
     */
    fun buildGameUrlWithGuide(gameInfo: GameInfo, type : Boolean): String {

        return gameInfo.url +
                "?reg_mac=" + Contants.getMac() +
                "&anchor_id=" + LogicCenter.getInstance().allocUserId +
                "&version=" + Contants.getVersion(MyApp.application) +
                "&country_code=" + MultiLanguageUtil.getInstance().countryCode +
                "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag() +
                "&gameid=" + gameInfo.gameId +
                "&pid=" + Contants.PID +
                "&gametype=" + (if (AppKernelManager.localUser.isGameGuide) -1 else if (type) 1 else 2) +  //-1 是游戏引导
                "&str=" + userInfo
    }
}
