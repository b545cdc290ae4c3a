/*
 * Holds only a string a; the data class gives value equality and copy.
 */
package com.ws.lib_websocket.module.entity

data class GetFollowUserIdsMsg(val a:String)
