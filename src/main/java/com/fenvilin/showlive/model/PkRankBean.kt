/*
 * Holds one PK ranking row: cost, user and anchor IDs, rowid.
 */
package com.fenvilin.showlive.model

data class PkRankBean(
        var cost: Int,
        var user_id: Long,
        var anchor_id: Long,
        var rowid: Int,
        var photo_url: Int
)
