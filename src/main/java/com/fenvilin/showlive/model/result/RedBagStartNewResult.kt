package com.fenvilin.showlive.model.result

/**
 * 红包开始结果
 */
data class RedBagStartNewResult(
	val id: Int,
	val needOnlineSec: Int,
	val senderImg: String,
	val senderUname: String
)
