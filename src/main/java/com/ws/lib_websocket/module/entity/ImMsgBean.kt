/*
 * Describes a message addressed by toUid, toUname and toAvatar; clientTs defaults to the current
 * epoch milliseconds as text, read at each construction.
 */
package com.ws.lib_websocket.module.entity

data class ImMsgBean(
        val clientTs: String = System.currentTimeMillis().toString(),
        val toUid: Int,
        val toUname: String,
        val toAvatar: String,
        val conType: String,
        val content: String,
        var pathUrl: String? = "")
