/*
 * Holds the live-room viewer state as LiveData fields that the screen observes: a seconds
 * countdown, lucky-bag info and its delayed content text, follow state, red-bag open results and
 * game-guide results. Each request method builds an IHttpClient call and fills one LiveData only
 * when the response code is 0; other codes leave the field unchanged. The countdown timer is the
 * only mutable private state. startCountDown replaces it, and both stopTimer and onCleared cancel
 * it.
 */
package com.fenvilin.showlive.liveactivity.viewmodel

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.eventbus.LuckBagEvent
import com.fenvilin.showlive.model.result.GameGResult
import com.fenvilin.showlive.model.result.LuckBagInfoResult
import com.fenvilin.showlive.model.result.RedBagOpenResult
import com.fenvilin.showlive.util.UserFollow
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class LookRoomViewModel : ViewModel() {
    /**
     * Holds at most one live timer, because startCountDown cancels the old one before replacing
     * it.
     */
    private var countDownTimer: CountDownTimer? = null
    val countDownState = MutableLiveData<CountDownState>()

    /**
     * Cancelling a CountDownTimer does not call onFinish, so calling it here pushes the finished
     * state to observers at once. It does nothing if no countdown was ever started.
     */
    fun stopTimer() {
        countDownTimer?.let {
            it.cancel()
            it.onFinish()
        }
    }

    /**
     * The time is in seconds. The timer ticks once per second and publishes "mm:ss" text until it
     * finishes with an empty string and isFinish true.
     */
    fun startCountDown(time: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onFinish() {
                countDownState.value = CountDownState("", true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the leftover milliseconds, so 4,999 ms left shows as 4
                // seconds.
                val totalSec = millisUntilFinished / 1000
                // Hours are not shown, because minutes wrap at 60. For example, 3725 s becomes 62
                // % 60 = 2 minutes and 3725 % 60 = 5 seconds, which shows "02:05".
                val hms = String.format("%02d:%02d", totalSec / 60 % 60, totalSec % 60)
                countDownState.value = CountDownState(hms, false)
            }

        }
        countDownTimer?.start()
    }

    override fun onCleared() {
        // Stops ticks from writing to LiveData after the ViewModel is gone.
        countDownTimer?.cancel()
        super.onCleared()
    }

    val luckBagInfo = MutableLiveData<LuckBagInfoResult>()
    val followState = MutableLiveData<Boolean>()
    val luckBagContent = MutableLiveData<String>()
    val sendGiftState = MutableLiveData<SendGiftState>()
    val redBagResult = MutableLiveData<RedBagOpenResult>()
    val bombOpenResult = MutableLiveData<RedBagOpenResult>()

    /**
     * Publishes the content 750 ms later on the main thread. If the ViewModel is cleared first,
     * viewModelScope cancels the coroutine and nothing is set.
     */
    fun setLuckBagContent(content: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(750)
            }
            luckBagContent.value = content
        }
    }

    /**
     * The callback treats a first array element of 0 as success. It then marks the user as
     * followed and posts LuckBagEvent(0). Any other result leaves followState unchanged.
     */
    fun followUser(allocUserId: Long) {
        UserFollow.addFollow(
            MyApp.application,
            allocUserId,
            true,
            { objects ->
                if ((objects as Array<*>)[0] as Int == 0) {
                    followState.value = true
                    EventBus.getDefault().post(LuckBagEvent(0))
                }
            },
            LogicCenter.getInstance().allocUserId,
            LogicCenter.getInstance().allocRoomStatus,
            LogicCenter.getInstance().anchorInfoBackup.name,
            AppKernelManager.localUser.apszNickName
        )
    }

    // 红包
    fun loadLuckBagInfo() {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        val time = System.currentTimeMillis()
        // The sign is the MD5 of userId, token, time and the suffix concatenated as one string.
        // The same time value is sent as the "time" parameter below, so the request carries every
        // input to the sign except the suffix.
        val sign = MD5.digestString("" + userId + token + time + "<SIGN_SALT>")
        IHttpClient.create().setUrl(Contants.URL_LUCK_BAG_INFO)
            .addLongParam("user_id", userId)
            .addLongParam("anchor_id", LogicCenter.getInstance().allocUserId)
            .addStringParam("token", token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", Contants.getVersion(MyApp.application))
            .addStringParam("mac", Contants.getMac())
            .addLongParam("time", time)
            .addStringParam("sign", sign)
            .setListener(object : URLListner<LuckBagInfoResult>() {
                override fun onData(data: LuckBagInfoResult) {
                    // Any nonzero code is ignored, so luckBagInfo keeps its previous value.
                    if (data.code != 0) {
                        return
                    }
                    luckBagInfo.value = data
                }

                override fun parse(result: String?): LuckBagInfoResult {
                    return GsonTools.fromJson(result, LuckBagInfoResult::class.java)
                }
            }).execute2()

    }

    // 福袋任务是否已完成
    fun isLuckBagFinish(): Boolean {
        // Returns false until a successful loadLuckBagInfo has stored a result.
        val result = luckBagInfo.value
        return result != null && result.my_participant.is_finish
    }

    //轰炸
    fun openRedBag(hbId: Long, type: Int, ivBomb: ImageView?) {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        IHttpClient.create().setUrl(Contants.URL_OPEN_RED_BAG)
            .addLongParam("uid", userId)
            .addLongParam("hbId", hbId)
            .addStringParam("token", token)
            .setListener(object : URLListner<RedBagOpenResult>() {
                override fun onData(data: RedBagOpenResult) {
                    if (data.code != 0) {
                        return
                    }
                    if (type == 1) {
                        bombOpenResult.value = data
                        if (ivBomb != null) {
                            // The drawable depends on the coin amount: a positive coin count gets
                            // the bomb frames, and zero or less gets the empty variant.
                            ivBomb.setBackgroundResource(
                                if (data.res.coin > 0) R.drawable.bomb else R.drawable.bomb_empty
                            )
                            (ivBomb.background as AnimationDrawable).start()
                        }
                    } else {
                        redBagResult.value = data
                    }
                }

                override fun parse(result: String): RedBagOpenResult {
                    return GsonTools.fromJson(result, RedBagOpenResult::class.java)
                }
            }).execute2()
    }

    //查询红包结果
    fun queryRedBagResult(hbId: Long) {
        val userId = AppKernelManager.localUser.aiUserId
        val token = AppKernelManager.localUser.token
        IHttpClient.create().setUrl(Contants.URL_RED_RESULT)
            .addLongParam("uid", userId)
            .addLongParam("hbId", hbId)
            .addStringParam("token", token)
            .setListener(object : URLListner<RedBagOpenResult>() {
                override fun onData(data: RedBagOpenResult) {
                    if (data.code != 0) {
                        return
                    }
                    // This field is declared further down, but it is initialized when the object
                    // is constructed, so it exists before any callback runs.
                    redBagDetailResult.value = data
                }

                override fun parse(result: String): RedBagOpenResult {
                    return GsonTools.fromJson(result, RedBagOpenResult::class.java)
                }
            }).execute2()
    }

    //发送游戏状态
    fun sendGameGuideResult(type: Int) {
        // The type is not sent. It only decides whether a successful result is published to
        // gameGResult, and only type 1 publishes.
        IHttpClient.create().setUrl(Contants.URL_FINISH_GAME_GUIDE)
            .addLongParam("user_id", AppKernelManager.localUser.aiUserId)
            .addStringParam("reg_mac", Contants.getMac())
            .addStringParam("token", AppKernelManager.localUser.token)
            .setListener(object : URLListner<GameGResult>() {
                override fun onData(data: GameGResult) {
                    if (data.code != 0) {
                        return
                    }
                    if (type == 1) {
                        gameGResult.value = data
                    }
                }

                override fun parse(result: String): GameGResult {
                    return GsonTools.fromJson(result, GameGResult::class.java)
                }
            }).execute2()
    }


    fun queryFollowState(allocUserId: Long) {
        // The callback object receives this ViewModel, so it can pass its result back into the
        // ViewModel.
        UserFollow.isFollowing(MyApp.application, allocUserId, LookRoomCallback(this))
    }

    /**
     * Expects an array where element 0 is a status (0 means success) and element 1 is nonzero when
     * the user is followed. A value that is not an array makes the cast throw.
     */
    fun onFollowResult(value: Any?) {
        val objects = value as Array<*>
        if (objects[0] as Int == 0) {
            followState.value = objects[1] as Int != 0
        }
    }

    val redBagDetailResult = MutableLiveData<RedBagOpenResult>()
    val gameGResult = MutableLiveData<GameGResult>()

    data class CountDownState(val time: String, val isFinish: Boolean)
    /**
     * isLuck is a var, so it can be changed after the state is created, unlike id and count.
     */
    data class SendGiftState(val id: Int, val count: Int, var isLuck: Boolean)
}
