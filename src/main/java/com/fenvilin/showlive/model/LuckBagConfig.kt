/*
 * Limits and choice lists for personal red-packet tasks: the coin range, packet counts, task times
 * and gift options.
 */
package com.fenvilin.showlive.model

import java.util.ArrayList

/**
 * The fields are vals, but the lists are mutable ArrayLists, so their items can still change.
 */
data class LuckBagConfig(
    val pack_total_coin_min: Long,	//个人红包任务-最低的金额数
    val pack_total_coin_max: Long, //个人红包任务-最高的金额数
    val pack_count_list: ArrayList<Int>, //个人红包的可选包数量选项
    val task_time_list: ArrayList<Int>, //个人红包任务的可选时间选项
    val send_gift_count_list: ArrayList<Int>, //个人红包任务送礼模式下，可选要求的礼物个数选项
    val gift_list: ArrayList<Int> //个人红包任务送礼金额选项
)
