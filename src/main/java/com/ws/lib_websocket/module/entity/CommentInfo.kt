/*
 * Immutable pair of a Long to and a String labelids, compared by value.
 */
package com.ws.lib_websocket.module.entity

data class CommentInfo(val to:Long,val labelids:String)//to:要评论的服务端用户id  labelids:标签id
