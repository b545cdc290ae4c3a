/*
 * Describes one lit prop: three name fields, id, picture and sortInfos rows, plus a user's id and
 * picture.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data

data class LightUpData(
    val UserPic: String,
    val n1: Int,
    val n2: Int,
    val propCnName: String,
    val propEnName: String,
    val propId: Int,
    val propPic: String,
    val propTcName: String,
    val sortInfos: List<SortInfo>,
    val userId: Long
)
