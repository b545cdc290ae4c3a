/*
 * Pairs string a with an ImDeleteBean payload that carries the friendUid.
 */
package com.ws.lib_websocket.module.entity

data class ImDeleteMsg(val a:String,val d:ImDeleteBean)
