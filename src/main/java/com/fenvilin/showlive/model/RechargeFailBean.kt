/*
 * Code and message wrapper whose data field must hold a non-null RechargeFailInfo.
 */
package com.fenvilin.showlive.model

data class RechargeFailBean(
    val code: Int,
    val msg: String,
    val data: RechargeFailInfo
)
