/*
 * Carries one integer anchor status; the class accepts any Int value.
 */
package com.ws.lib_websocket.module.entity

data class SetAnchorStatusEntityD(
    //主播状态
    val status: Int
)
