/*
 * Immutable holder for one status string, compared by value.
 */
package com.ws.lib_websocket.module.entity

data class AcceptCallData(val status:String)
