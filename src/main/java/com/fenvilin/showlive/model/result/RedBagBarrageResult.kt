package com.fenvilin.showlive.model.result

/**
 * 红包弹幕结果
 */
data class RedBagBarrageResult(
	val anchorId: Long,
	val anchorUname: String,
	val anchorImg: String,
	val senderUname: String,
	val senderImg: String
)
