/*
 * Holds one chat message copied from an ImMsgResultBean. The getters derive the view type, the
 * ownership and the time in seconds on each read instead of storing them.
 */
package com.fenvilin.showlive.im.model

import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.ws.lib_websocket.module.entity.ImMsgResultBean

class ImMessageInfo() {

    // 按内容类型映射出的消息视图类型
    val msgType : Int
        get() =  when (conType) {
            "txt" -> {
                // Any conType not listed here falls back to 0, the same view type as "txt".
                0
            }
            "img" -> {
                32
            }
            "voice" -> {
                48
            }
            "call" -> {
                147
            }
            else -> 0
        }

    /**
     * The bean constructor never copies type, so messages built from a bean keep 1.
     */
    var type: Int = 1
    var conType: String = ""
    var content: String = ""
    var fromAvatar: String = ""
    var fromUid: Int = 0
    var fromUname: String = ""
    var toAvatar: String = ""
    var toUid: Int = 0
    var toUname: String = ""
    var ts: Long = 0
    var pathUrl: String = ""

    /**
     * Any value assigned here is ignored. The getter compares fromUid with the local user's id on
     * every read.
     */
    var isSelf: Boolean = false
        get() = fromUid == AppKernelManager.localUser.getAiUserId().toInt()

    // 读取时换算为秒
    var msgTime : Long = 0
        get() = field / 1000

    constructor(msgResult: ImMsgResultBean) : this() {
        this.conType = msgResult.conType
        this.content = msgResult.content
        this.fromAvatar = msgResult.fromAvatar
        this.fromUid = msgResult.fromUid
        this.fromUname = msgResult.fromUname
        this.toAvatar = msgResult.toAvatar
        this.toUid = msgResult.toUid
        this.toUname = msgResult.toUname
        this.ts = msgResult.ts
        // The raw ts is stored here, and reads divide it by 1000. A ts of 5500 reads back as 5.
        msgTime = msgResult.ts
        // A null pathUrl becomes an empty string, so readers never see null.
        pathUrl = msgResult.pathUrl ?: ""
    }
}
