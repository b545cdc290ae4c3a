package com.fenvilin.showlive.model.result

/**
 * 红包信息结果
 */
data class RedBagInfoResult(
	var hbs: List<RedBagStartNewResult>,
	var roomId: Int
)
