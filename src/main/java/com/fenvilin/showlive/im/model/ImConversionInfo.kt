/*
 * Builds one conversation-list entry from either a chat message bean or a stored SystemMessage.
 * For a chat message, the local user's id decides which side is the peer whose avatar, id and name
 * are kept. For a system message, the link goes into conType. Neither constructor sets
 * unreadCount, so it stays 0.
 */
package com.fenvilin.showlive.im.model

import com.torvinor.bauhinia.db.message.SystemMessage
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.ws.lib_websocket.module.entity.ImMsgResultBean

class ImConversionInfo(
    var type: Int = 0,//消息类型
    var conType: String = "",
    var content: String = "",
    var avater: String = "",
    var userId: Int = 0,
    var userName: String = "",
    var ts : Long = 0,
    var unreadCount : Int = 0
) {

    constructor(msgBean: ImMsgResultBean) : this() {
        this.type = msgBean.type
        this.conType = msgBean.conType
        this.content = msgBean.content
        // The sender is compared with the local user. If fromUid is 7 and the local id is 7, the
        // entry shows the recipient (toUid). Otherwise it shows the sender.
        if (msgBean.fromUid == AppKernelManager.localUser.getAiUserId().toInt()) {
            this.avater = msgBean.toAvatar
            this.userId = msgBean.toUid
            this.userName = msgBean.toUname
        } else {
            this.avater = msgBean.fromAvatar
            this.userId = msgBean.fromUid
            this.userName = msgBean.fromUname
        }
        this.ts = msgBean.ts
    }

    /**
     * There is no peer here, so avatar and userName stay empty strings.
     */
    constructor(msgBean: SystemMessage) : this() {
        this.type = msgBean.type
        this.conType = msgBean.href
        this.content = msgBean.content
        this.ts = msgBean.time
        //系统消息用此标识
        this.userId = -999
    }

}
