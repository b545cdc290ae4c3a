/*
 * Wraps a CallData payload d, whose fields stay mutable, with string a.
 */
package com.ws.lib_websocket.module.entity

data class CallEntity(val d: CallData,val a:String)
