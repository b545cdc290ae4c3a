/*
 * Holds a list of ImMsgResultBean messages together with a lastTs timestamp.
 */
package com.ws.lib_websocket.module.entity

data class ImHistoryResultBean(
        val list: List<ImMsgResultBean>,
        val lastTs: Long
)
