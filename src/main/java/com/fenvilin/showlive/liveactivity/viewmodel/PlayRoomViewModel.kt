/*
 * Holds the play-room screen state as LiveData: the game list from WebGameManager, the last played
 * game from MMKV, a one-second countdown, lucky-bag info and red-bag results fetched over
 * IHttpClient. Each request builds its parameters from the local user's id and token. Its listener
 * parses the JSON with GsonTools and posts only responses whose code is 0, so a failed response
 * leaves the previous value in place. Besides the LiveData, the only mutable state is the
 * countdown timer: starting a new countdown cancels the old one, and onCleared cancels it for
 * good.
 */
package com.fenvilin.showlive.liveactivity.viewmodel

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.manager.WebGameManager
import com.fenvilin.showlive.model.GameInfo
import com.fenvilin.showlive.model.result.LuckBagInfoResult
import com.fenvilin.showlive.model.result.RedBagOpenResult
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.tencent.mmkv.MMKV

class PlayRoomViewModel : ViewModel() {

    /**
     * Countdown value posted on each tick: time is the mm:ss text while running, and finished is
     * true with an empty time once the timer ends.
     */
    class CountDownState(val time: String, val finished: Boolean) {
        override fun toString(): String {
            return "CountDownState(time=$time, isFinish=$finished)"
        }

        /**
         * Two states are equal when both time and finished match, and hashCode below combines the
         * same two fields, so equal states hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CountDownState) return false

            if (time != other.time) return false
            if (finished != other.finished) return false

            return true
        }

        override fun hashCode(): Int {
            var result = time.hashCode()
            result = 31 * result + if (finished) 1 else 0
            return result
        }


    }

    //幸运红包
    val luckBagInfo = MutableLiveData<LuckBagInfoResult>()

    private val loading = MutableLiveData<Boolean>()

    val games = MutableLiveData<List<GameInfo>>()

    val lastGame = MutableLiveData<GameInfo>()

    val countDown = MutableLiveData<CountDownState>()

    /**
     * Kept so that a later startCountDown or onCleared can cancel it; it is null before the first
     * start and after clearing.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Filled by openRedBag for any type other than 1.
     */
    val pendingRedBagResult = MutableLiveData<RedBagOpenResult>()

    /**
     * Filled by openRedBag for type 1, before the open animation starts.
     */
    val openRedBagResult = MutableLiveData<RedBagOpenResult>()

    val redBagResult = MutableLiveData<RedBagOpenResult>()

    fun loadGames() {
        games.value = WebGameManager.games
    }

    fun loadLastGame() {
        // Reads the game stored under the last_live_play_game key; with no default MMKV instance
        // or no stored game, lastGame is set to null.
        val game = MMKV.defaultMMKV()?.decodeParcelable("last_live_play_game", GameInfo::class.java, null)
        lastGame.value = game
    }

    fun startCountDown(total: Long) {
        // Cancelling first keeps a single timer alive; otherwise repeated calls would post
        // interleaved ticks from several timers to countDown.
        countDownTimer?.cancel()
        // total is in seconds and is converted to milliseconds, with one tick per second; the
        // callbacks run on the creating thread's looper, so call this on the main thread for
        // setValue to work.
        countDownTimer = object : CountDownTimer(total * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the partial second, and the modulo drops whole hours:
                // 3725 s gives 62 % 60 = 2 minutes and 5 seconds, shown as 02:05.
                val totalSec = millisUntilFinished / 1000
                countDown.value = CountDownState(
                    String.format("%02d:%02d", totalSec / 60 % 60, totalSec % 60), false
                )
            }

            override fun onFinish() {
                // The final state has an empty time, so observers should check finished, not the
                // text.
                countDown.value = CountDownState("", true)
            }

        }.start()
    }

    fun requestLuckBagInfo() {
        val uid = AppKernelManager.localUser.getAiUserId()
        val token = AppKernelManager.localUser.getToken()
        val time = System.currentTimeMillis()
        // MD5 of the user id, token, the same timestamp that is sent as the time parameter and a
        // fixed string, in that order, so the server can rebuild it from the values sent.
        val sign = MD5.digestString(uid.toString() + token + time + "0123456789abcdef" + "")
        IHttpClient.create()
            .setUrl(Contants.URL_LUCK_BAG_INFO)
            .addLongParam("user_id", uid)
            .addLongParam("anchor_id", uid)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addStringParam("mac", Contants.getMac())
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .setListener(object : URLListner<LuckBagInfoResult>() {
                override fun onData(data: LuckBagInfoResult) {
                    // A non-zero code is dropped, and luckBagInfo keeps its last value.
                    if (data.code != 0)
                        return
                    luckBagInfo.value = data
                }

                override fun parse(json: String?): LuckBagInfoResult {
                    return GsonTools.fromJson(json, LuckBagInfoResult::class.java)
                }

            }).execute2()
    }

    override fun onCleared() {
        // Stops the timer so that no tick posts to countDown after the ViewModel is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * 打开红包
     */
    fun openRedBag(id: Long, type: Int, anim: ImageView?) {
        val userId = AppKernelManager.localUser.getAiUserId()
        val token = AppKernelManager.localUser.getToken()
        IHttpClient.create()
            .setUrl(Contants.URL_OPEN_RED_BAG)
            .addLongParam("uid", userId)
            .addLongParam("hbId", id)
            .addStringParam("token", token)
            .setListener(object : URLListner<RedBagOpenResult>() {
                override fun onData(data: RedBagOpenResult) {
                    if (data.code != 0)
                        return
                    // Type 1 opens the bag directly: the result is posted and, when a view is
                    // given, an animation plays on it; any other type only fills
                    // pendingRedBagResult.
                    if (type == 1) {
                        openRedBagResult.value = data
                        if (anim != null) {
                            // A positive coin amount picks bomb, and zero or less picks
                            // bomb_empty; both must be animation drawables for the cast below.
                            anim.setBackgroundResource(
                                if (data.res.coin > 0) R.drawable.bomb else R.drawable.bomb_empty
                            )
                            val animationDrawable = anim.background as AnimationDrawable
                            animationDrawable.start()
                        }
                    } else {
                        pendingRedBagResult.value = data
                    }
                }

                override fun parse(json: String): RedBagOpenResult {
                    return GsonTools.fromJson(json, RedBagOpenResult::class.java)
                }
            }).execute2()

    }

    /**
     * 拉取红包结果
     */
    fun requestRedBagResult(id: Long) {
        val userId = AppKernelManager.localUser.getAiUserId()
        val token = AppKernelManager.localUser.getToken()

        // Sends the same uid, hbId and token parameters as openRedBag, but to the result URL.
        IHttpClient.create()
            .setUrl(Contants.URL_RED_RESULT)
            .addLongParam("uid", userId)
            .addLongParam("hbId", id)
            .addStringParam("token", token)
            .setListener(object : URLListner<RedBagOpenResult>() {
                override fun onData(data: RedBagOpenResult) {
                    // A non-zero code is ignored, and redBagResult keeps its previous value.
                    if (data.code != 0)
                        return
                    redBagResult.value = data
                }

                override fun parse(json: String): RedBagOpenResult {
                    return GsonTools.fromJson(json, RedBagOpenResult::class.java)
                }

            }).execute2()
    }
}
