/*
 * Bundles the lit and unlit gift lists, their separate counts, and receiveId.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data

data class GiftShowResult(
    val lightUpData: List<LightUpData>,
    val notLitData:  List<NotLitData>,
    val receiveId:   Long, val lightUpNum: Int, val notLitNUm: Int
)
