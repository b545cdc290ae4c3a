/*
 * Fetches the IM server address and token for the logged-in user and starts `IMService` with them,
 * binding the message databases to a per-user file first. `check()` is the entry point. When
 * `host` or `imToken` is missing, it resets IM state for the current user and then calls
 * `getImConfig()`. The response stores `host` and `imToken`. Only if the service is neither
 * connected nor connecting does it reset again, then set host, port and token and start the
 * service. `reset` stops the service, detaches the databases, reopens them for the user and
 * reloads the sync key.
 */
package com.fenvilin.showlive.manager

import android.content.Context
import android.util.Log
import com.torvinor.bauhinia.db.ConversationMessageDB
import com.torvinor.bauhinia.db.MessageDatabaseHelper
import com.torvinor.bauhinia.db.PeerMessageDB
import com.torvinor.bauhinia.db.SystemMessageDB
import com.torvinor.bauhinia.handler.PeerMessageHandler
import com.torvinor.bauhinia.handler.SyncKeyHandler
import com.torvinor.im.IMService
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.im.db.MessageDB
import com.fenvilin.showlive.im.db.MessageHomeDB
import com.fenvilin.showlive.model.ImConfig
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.MD5
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import java.io.File

object ImConfigManager {

    /**
     * Holds `tcp_address` split on ":", with index 0 the host and index 1 the port; for example
     * "host:8000" gives ["host", "8000"]. A null or empty list makes `check()` refetch.
     */
    var host: List<String>? = null

    /**
     * The IM user whose chat screen is open (MessageActivity), -999 for the system conversation
     * and -1 when none is; incoming messages of that user count as read.
     */
    var chatUserId: Int = -1

    /**
     * `clear()` sets this to "", which `check()` treats the same as null, so the next check
     * refetches.
     */
    var imToken: String? = null

    /**
     * Each user gets a separate file `gobelieve_<uid>.db` in the app-private "db" directory, so
     * uid 42 opens `gobelieve_42.db`. The one handle is then shared by all five message DB
     * singletons.
     */
    private fun openDB(uid: Long) {
        val hub = MessageDatabaseHelper.getInstance()
        val dir = MyApp.application.getDir("db", Context.MODE_PRIVATE)
        val path = File(dir, String.format("gobelieve_%d.db", uid)).path
        hub.open(MyApp.application, path)

        val db = hub.database
        Log.i("imservice", "db version:" + db.version)

        PeerMessageDB.getInstance().setDb(db)
        ConversationMessageDB.getInstance().setDb(db)
        SystemMessageDB.getInstance().setDb(db)
        MessageDB.getInstance().setDatabase(db)
        MessageHomeDB.getInstance().setDatabase(db)
    }

    private fun reset(userId: Long) {
        Log.i("imservice", "reset config")
        // The service is stopped before its databases are set to null and reopened for `userId`.
        IMService.getInstance().stop()
        //关闭数据库
        PeerMessageDB.getInstance().setDb(null)
        ConversationMessageDB.getInstance().setDb(null)
        SystemMessageDB.getInstance().setDb(null)
        PeerMessageHandler.getInstance().setUID(userId)
        //重新打开数据库
        openDB(userId)

        // The key stored under "sync_key" is loaded and passed to the service together with its
        // handler, so the service is given the stored key when it starts.
        val handler = SyncKeyHandler(MyApp.application, "sync_key")
        handler.load()
        IMService.getInstance().setSyncKey(handler.syncKey)
        IMService.getInstance().setSyncKeyHandler(handler)
    }

    /**
     * 检查自己的连接状态
     */
    fun check() {
        // Does nothing when both host and token are already set.
        if ( host.isNullOrEmpty() || (imToken.isNullOrEmpty())) {

            Log.i("imservice", "check: ")
            val id = AppKernelManager.localUser?.getAiUserId()
            if (id == null) {
                //未登录
            } else {
                // Resets only when a user id exists. `getImConfig` may reset again once the
                // response arrives.
                reset(id)
            }
            // Called even without a login; `getImConfig` returns early itself when there is no
            // user id.
            getImConfig()
        }
    }

    /**
     * Makes the next `check()` fetch the config again; the running service is not touched here.
     */
    fun clear() {
        host = null
        imToken = ""
    }

    fun getImConfig() {
        val time = System.currentTimeMillis()
        val uid = AppKernelManager.localUser?.getAiUserId()
        if (uid == null) {
            //未登录
            return
        }
        val token = AppKernelManager.localUser?.getToken()
        // The sign is the MD5 of uid, token and `time` joined with a fixed suffix, and the same
        // `time` is sent as a parameter.
        IHttpClient.create()
            .setUrl(Contants.URL_IM_CONFIG)
            .addLongParam("uid",uid)
            .addStringParam("token",token)
            .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).qid)
            .addStringParam("version", AppUtils.getVersionName(MyApp.application))
            .addLongParam("time",time)
            .addStringParam("sign",MD5.digestString("$uid$token${time}IM_CONFIG_SIGN_KEY_PLACEHOLDER"))
            .setListener(object : URLListner<Any?>(){
                override fun onData(data: Any?) {
                    // Only a parsed `ImConfig` with code 0 is used; anything else leaves `host`
                    // and `imToken` as they were.
                    if (data is ImConfig && data.code == 0) {
                        val tcpAddress = data.data.tcp_address
                        if (tcpAddress.isEmpty()) return
                        val list = tcpAddress.split(":")
                        // An address without ":" is ignored, so `host` stays unset and a later
                        // `check()` tries again.
                        if (list.size<2) return

                        host = list
                        imToken = data.data.im_token

                        val state = IMService.getInstance().connectState
                        // Host and token are stored in every case, but an active or pending
                        // connection is not restarted.
                        if (state != IMService.ConnectState.STATE_CONNECTED && state != IMService.ConnectState.STATE_CONNECTING) {
                            reset(uid)
                            // The port comes from `list[1].toInt()`, which throws if that part is
                            // not numeric.
                            IMService.getInstance().setHost(list[0],list[1].toInt())
                            IMService.getInstance().setToken(data.data.im_token)
                            IMService.getInstance().start()
                        }
                    }
                }

                override fun parse(json: String?): Any? {
                    return GsonTools.fromJson(json,ImConfig::class.java)
                }
            })
            .execute2()
    }

}
