/*
 * Combines string a, Int c and a FollowUserResultBean payload in d.
 */
package com.ws.lib_websocket.module.entity

data class FollowUserResult(val a:String,val c:Int,val d:FollowUserResultBean)
