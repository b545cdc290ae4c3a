/*
 * Pairs a SetLanguageD language payload with a string field a.
 */
package com.ws.lib_websocket.module.entity

data class SetLanguage(
    val d: SetLanguageD,
    val a: String
)
