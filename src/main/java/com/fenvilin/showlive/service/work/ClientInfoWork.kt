/*
 * Reports device info, then polls a server on a background thread for a pull-stream key and type,
 * which it stores in ClientInfoService's static fields. doWork sends the first poll message, and
 * handlePullMessage posts the next one. A sticky login event clears the stored key, restarts
 * polling at once and syncs effects and bag data. doWork returns success right away while the
 * handler thread keeps running. onStopped removes pending messages, quits the looper and
 * unregisters the event and network listeners.
 */
package com.fenvilin.showlive.service.work

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.manager.EventBusManager
import com.fenvilin.showlive.service.ClientInfoService
import com.brirovio.sina.libcommon.beibao.BeibaoManger
import com.brirovio.sina.libcommon.event.EventLoginStats
import com.brirovio.sina.libcommon.logic.SignInOut
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.shopping.EffectDataWrap
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.SNetworkInfo
import com.brirovio.sina.libcommon.utils.UserReport
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.zhiboentity.Contants
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class ClientInfoWork(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {
    /**
     * Created in doWork on the "pull" thread. Set back to null in onStopped, so later calls that
     * go through it do nothing.
     */
    private var handler: Handler? = null
    private val logTag = "ClientInfoWork"

    override fun doWork(): Result {
        Log.e(logTag, "doWork: ")
        UserReport.deviceInfo = UtilManager.getInstance().getChannelInfo(MyApp.application).getDeviceInfo()
        UserReport.report(applicationContext)

        EventBusManager.register(this)

        val handlerThread = HandlerThread("pull")
        handlerThread.start()
        // Every poll runs on the "pull" thread's looper, not the worker's thread, and always uses
        // message what 1.
        handler = Handler(handlerThread.looper) { msg -> handlePullMessage(this, msg) }
        handler!!.sendEmptyMessage(1)
        SNetworkInfo.getInstance().register(applicationContext)

        return Result.success()
    }

    private fun syncBeibaoInfo() {
        // Guests have no bag, so no request is sent for them.
        if (SignInOut.getInstance().isGuest) return
        // 同步背包信息
        BeibaoManger.getInstance().requestBagList(applicationContext)
    }


    /**
     * Sticky, so a login posted before register is still delivered. Delivery is on the main
     * thread, so it can arrive before doWork has assigned handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoginState(loginStats: EventLoginStats) {
        if (loginStats.isLogin()) {
            // Removing the sticky event stops the same login being delivered to the next
            // subscriber that registers.
            EventBus.getDefault().removeStickyEvent(loginStats)
            ClientInfoService.sParamKey = null
            ClientInfoService.sType = 0
            // When handler is still null, only the key reset and the syncs run. The first poll
            // that doWork sends then fetches the key.
            if (handler != null) {
                // Dropping the pending delayed poll first leaves a single poll chain after the
                // immediate one.
                handler!!.removeMessages(1)
                handler!!.sendEmptyMessage(1)
            }
            EffectDataWrap.getInstance().init(this.applicationContext)
            //同步背包道具数据
            syncBeibaoInfo()
        }
    }

    override fun onStopped() {
        Log.e(logTag, "onStopped: ")
        super.onStopped()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler!!.looper.quit()
            handler = null
        }
        SNetworkInfo.getInstance().unregister(this.applicationContext)
        EventBusManager.unregister(this)
    }

    fun requestPullParam() {
        val url = StringBuffer()
        // Seconds, not milliseconds: for example, 12345678 ms gives 12345. The same value goes
        // into both the query and the signature.
        val timeStamp = System.currentTimeMillis() / 1000
        url.append(Contants.URL_PULL_CHECK_KEY).append("?user_id=").append(AppKernelManager.localUser.getAiUserId())
            .append("&timeStamp=").append(timeStamp).append("&token=")
            .append(AppKernelManager.localUser.getToken()).append("&sign=")
            .append(
                MD5.digestString(
                    ("get_pull_stream_key" + AppKernelManager.localUser.getAiUserId() + timeStamp + AppKernelManager.localUser.getToken())
                ).lowercase(Locale.getDefault())
            )
        Contants.request(applicationContext, url.toString(), null, false, object : Contants.ISUrlLisnter {
            override fun onSuc(isSuc: Boolean, obj: String, code: String?) {
                try {
                    val key = JSONObject(obj)
                    // Only a code of 0 replaces the stored key and type. Any other response, a
                    // parse error or onFailed keeps the previous values.
                    if (key.optInt("code") == 0) {
                        ClientInfoService.sParamKey = key.optString("key")
                        ClientInfoService.sType = key.optInt("type")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailed(strError: String?) {

            }
        })

    }


    companion object {
        private fun handlePullMessage(worker: ClientInfoWork, msg: Message): Boolean {
            // next poll: 10 minutes after a request, faster retry on failure while no key is known
            var time: Int
            try {
                worker.requestPullParam()
                time = 600000
            } catch (e: Exception) {
                time = if (ClientInfoService.sParamKey == null) 5000 else 60000
            }
            worker.handler?.let { h ->
                h.sendEmptyMessageDelayed(1, time.toLong())
            }
            // Returning false also passes the message on to the Handler's own handleMessage, which
            // adds no behaviour here.
            return false
        }
    }
}
