/*
 * Carries the red bag send payload: id is a Long, while num, roomId and uid are Ints.
 */
package com.fenvilin.showlive.model.result

data class RedBagSendResultInfo(
    val id: Long,
    val num: Int,
    val roomId: Int,
    val uid: Int
)
