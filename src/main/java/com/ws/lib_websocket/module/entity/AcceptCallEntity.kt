/*
 * Pairs an AcceptCallData payload in d with a string a.
 */
package com.ws.lib_websocket.module.entity

data class AcceptCallEntity(val d: AcceptCallData,val a:String)
