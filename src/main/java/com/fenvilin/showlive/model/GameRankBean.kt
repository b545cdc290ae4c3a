/*
 * Holds one anchor's ranking of a given type, with its ranked user entries.
 */
package com.fenvilin.showlive.model

import java.util.ArrayList

data class GameRankBean(
    val anchorId: Int, //	主播id
    val rankType: Int,
    val users: ArrayList<GameRankListItem>,
)
