/*
 * Describes a started red bag by its Long id, sender image and name, Int roomId and Int type.
 */
package com.fenvilin.showlive.model.result

data class RedBagStartResult(
    val id: Long,
    val senderImg: String,
    val senderUname: String,
    val roomId: Int,
    val type: Int
)
