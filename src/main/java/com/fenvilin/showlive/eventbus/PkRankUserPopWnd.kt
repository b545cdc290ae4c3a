package com.fenvilin.showlive.eventbus

/**
 * @brief PK排行榜对象
 **/
data class PkRankUserPopWnd(val userId:Long)
