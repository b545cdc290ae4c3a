package com.ws.lib_websocket.module.entity

/**
 * Omitting isRecommend gives 0; to and isRecommend may change after construction.
 */
data class CallData(var to:Int,var isRecommend: Int = 0)//isRecommend，是否推荐好友 0 否 1是
