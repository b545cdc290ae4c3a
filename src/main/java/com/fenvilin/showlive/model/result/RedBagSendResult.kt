/*
 * Pairs a red bag send status code and message with its RedBagSendResultInfo payload.
 */
package com.fenvilin.showlive.model.result

data class RedBagSendResult(
    val code: Int,
    val data: RedBagSendResultInfo,
    val msg: String
)
