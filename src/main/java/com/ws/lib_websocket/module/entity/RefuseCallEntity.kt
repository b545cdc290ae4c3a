/*
 * Wraps a RefuseCallData payload as d alongside string a, both non-null.
 */
package com.ws.lib_websocket.module.entity

data class RefuseCallEntity(
    val d: RefuseCallData,
    val a: String
)
