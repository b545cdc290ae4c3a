package com.fenvilin.showlive.model.result

/**
 * 红包结束结果
 */
data class RedBagFinishResult(
	val id: Int,
	val senderUname: String,
	val uid: Long,
	var awardList: List<Award>,
	val senderImg: String,
	val coin: Long = -1
)
