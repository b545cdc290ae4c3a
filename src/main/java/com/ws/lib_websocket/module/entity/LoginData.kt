/*
 * Holds login fields; version and debug stay mutable, and debug defaults to false.
 */
package com.ws.lib_websocket.module.entity

data class LoginData(
    val token: String,
    val uid: Int,
    val language: String,
    val deviceId: String,
    var version: String,
    var debug:Boolean = false //非线上环境
)
