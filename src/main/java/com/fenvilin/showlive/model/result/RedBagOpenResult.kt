/*
 * Holds a red bag open reply with its award list and Res; unlike the other replies shown, msg is a
 * Boolean, not a String.
 */
package com.fenvilin.showlive.model.result

data class RedBagOpenResult(
    val awardList: List<Award>,
    val code: Int,
    val msg: Boolean,
    val res: Res
)
