package com.ws.lib_websocket.module.entity

/**
 * 查询数据 返回
 */
data class QueryAnchorResult(
    val a: String,
    val code: Int,
    val d: QueryUser
)
