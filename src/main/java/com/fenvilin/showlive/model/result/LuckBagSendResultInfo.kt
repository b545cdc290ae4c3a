/*
 * Holds a luck bag send reply: status code, coin_left, the nested LuckBagSendResult and a String
 * message.
 */
package com.fenvilin.showlive.model.result

data class LuckBagSendResultInfo(
    val code: Int,
    val coin_left: Int,
    val `info`: LuckBagSendResult,
    val msg: String
)
