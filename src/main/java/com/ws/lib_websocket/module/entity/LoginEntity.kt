/*
 * Wraps a LoginData under d alongside the string a, both fixed after construction.
 */
package com.ws.lib_websocket.module.entity

data class LoginEntity(
    val d: LoginData,
    val a: String
)
