/*
 * One row of the sortInfos lists held by both prop classes.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data

data class SortInfo(
    val datekey: Int,
    val h_id: Int,
    val object_id2: Int,
    val point: Int,
    val use_num: Int,
    val user_id: Long
)
