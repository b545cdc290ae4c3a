package com.fenvilin.showlive.model.result

/**
 * 红包领取记录
 */
data class RedBagAwardList(
	val coin: Long,
	val img: String,
	val uid: Long,
	val uname: String
)
