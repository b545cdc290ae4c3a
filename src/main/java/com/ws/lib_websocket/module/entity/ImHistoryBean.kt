/*
 * Holds a single Long ts; instances compare equal when ts matches.
 */
package com.ws.lib_websocket.module.entity

data class ImHistoryBean(val ts:Long)
