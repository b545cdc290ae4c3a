/*
 * Holds the same prop fields as LightUpData, without UserPic or userId, for an unlit entry.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data

data class NotLitData(
    val n1: Int,
    val n2: Int,
    val propCnName: String,
    val propEnName: String,
    val propId: Int,
    val propPic: String,
    val propTcName: String,
    val sortInfos: List<SortInfo>
)
