/*
 * Links two users by Long ids alongside both nicknames, immutable after construction.
 */
package com.fenvilin.showlive.model

data class RoomFollowInfo(
    val user_id: Long,
    val follow_userid: Long,
    val user_nick: String,
    val follow_nick: String
)
