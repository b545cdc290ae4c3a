/*
 * Runs the socket heartbeat and stores per-user last-message times, through a single lazily
 * created instance. The heartbeat is a Runnable that reposts itself on a Handler every 4 seconds.
 * While the socket is up, it sends a ping, or signals disconnect if no pong has reset
 * lastHeartTime for over 10 seconds. WebSocketListener updates lastHeartTime and waitingPong on
 * each pong and calls saveLastMsgTime for incoming messages.
 */
package com.fenvilin.showlive.videochat.service

import android.app.Application
import android.os.Handler
import android.util.Log
import com.fenvilin.showlive.videochat.model.MsgLastTimeBean
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.tencent.mmkv.MMKV
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.OnlyTypeBean
import com.ws.lib_websocket.utils.GsonUtil
import org.greenrobot.eventbus.EventBus

class WebSocketServiceManger {

    /**
     * Handler() binds to the creating thread's looper, so the instance must first be created on a
     * thread that has one, and the heartbeat runs on that thread.
     */
    private val handler = Handler()

    /**
     * Starts at creation time so the first check does not report a timeout.
     */
    var lastHeartTime: Long = System.currentTimeMillis()
    var waitingPong = false

    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            Log.d("WebSocketServiceManger", "WebSocketServiceManger->时间差：${System.currentTimeMillis() - lastHeartTime}")
            if (Content.webSocketStatus) {
                // Example: with a pong at t=0, the checks at 4 s and 8 s send pings, and the check
                // at 12 s sees 12000 > 10000 and posts disconnect. lastHeartTime is then reset, so
                // the next disconnect needs another full timeout rather than firing on every tick.
                if (System.currentTimeMillis() - lastHeartTime > 10000) {
                    Log.d("WebSocketServiceManger", "WebSocketServiceManger->断开链接")
                    LiveDataSocket.disconnect.setValue(true)
                    lastHeartTime = System.currentTimeMillis()
                } else {
                    Log.d("WebSocketServiceManger", "Heart发送")
                    val heartbeatBean = OnlyTypeBean("ping")
                    WebSocketUtils.instance.sendMessage(GsonUtil.putObject(heartbeatBean))
                    waitingPong = true
                }
            }
            // Rescheduled unconditionally, so the loop keeps running while the socket is down;
            // nothing here removes it from the handler.
            handler.postDelayed(this, 4000)
        }
    }

    /**
     * Keeps one JSON MsgLastTimeBean under the MMKV key last_msg_time, mapping user ids to times.
     * With nothing stored a new bean is started; otherwise the stored map is decoded, updated and
     * written back, so other users' entries are kept. The entry is overwritten without comparison,
     * so an older time replaces a newer one.
     */
    internal fun saveLastMsgTime(time: Long) {
        val mmkv = MMKV.defaultMMKV()
        val timeStr = mmkv.getString("last_msg_time", "")
        if (timeStr.isNullOrEmpty()) {
            val bean = MsgLastTimeBean()
            bean.timeMap[AppKernelManager.localUser.aiUserId.toInt()] = time
            mmkv.putString("last_msg_time", GsonUtil.putObject(bean))
        } else {
            val bean = GsonUtil.getObject(timeStr, MsgLastTimeBean::class.java)
            bean.timeMap[AppKernelManager.localUser.aiUserId.toInt()] = time
            mmkv.putString("last_msg_time", GsonUtil.putObject(bean))
        }
    }


    companion object {

        /**
         * SYNCHRONIZED makes concurrent first calls build only one instance.
         */
        private val lazyInstance: Lazy<WebSocketServiceManger> =
                lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    WebSocketServiceManger()
                }

        /**
         * Opens the socket for the logged-in user and logs in on it; the first time in a process,
         * frames are routed to a WebSocketListener and the heartbeat starts.
         */
        @JvmStatic
        fun login(app: Application) {
            // EventBus registration of WebSocketUtils is the guard, so later logins reuse the
            // existing listener and start no extra heartbeat loops.
            if (!EventBus.getDefault().isRegistered(WebSocketUtils.instance)) {
                WebSocketUtils.instance.registerEventBus(app)
                WebSocketUtils.getWebSocketInterface(WebSocketListener().also { it.manager = lazyInstance.value })
                lazyInstance.value.handler.post(lazyInstance.value.heartbeatRunnable)
            }
            val user = AppKernelManager.localUser
            // The user id is converted with toInt(), the same key saveLastMsgTime uses for this
            // user.
            WebSocketUtils.instance.login(user.aiUserId.toInt(), user.token, Contants.getMac(), AppUtils.getVersionName(app))
        }

    }
}
