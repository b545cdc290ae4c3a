/*
 * Wraps a response code and message around a list of PkRankBean rows.
 */
package com.fenvilin.showlive.model

data class PkRankResult(
        val code: Int,
        val msg: String,
        val data: List<PkRankBean>
)
