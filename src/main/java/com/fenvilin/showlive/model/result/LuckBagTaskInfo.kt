/*
 * Carries one luck bag task's settings and counters; participants_users is typed Any, so readers
 * must check and cast it themselves.
 */
package com.fenvilin.showlive.model.result

data class LuckBagTaskInfo(
    val task_type: Int,
    val pack_coin: Long,
    val pack_count: Int,
    val over_time: Long,
    val left_time: Int,
    val participants_count: Int,
    val participants_users: Any,
    val need_count: Int,
    val content: String,
    val gift_id: Int
)
