/*
 * Holds one message with sender and receiver details and its ts timestamp, used by ImMsgResult and
 * ImHistoryResultBean.
 */
package com.ws.lib_websocket.module.entity

/**
 * Only isRead and pathUrl can change after construction; they start at 0 and null unless given.
 */
data class ImMsgResultBean(
        val type: Int,
        val conType: String,
        val content: String,
        val fromAvatar: String,
        val fromUid: Int,
        val fromUname: String,
        val toAvatar: String,
        val toUid: Int,
        val toUname: String,
        val ts: Long,
        var isRead: Int = 0,
        var pathUrl: String? = null
)
