/*
 * Carries one language string; the class applies no format or emptiness check.
 */
package com.ws.lib_websocket.module.entity

data class SetLanguageD(
    val language: String
)
