/*
 * Carries a single immutable string a, so equality and copy depend on it alone.
 */
package com.ws.lib_websocket.module.entity

data class OnlyType(
    val a: String
)
