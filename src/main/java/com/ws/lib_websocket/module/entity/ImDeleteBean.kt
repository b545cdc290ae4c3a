/*
 * Holds one friendUid as Int, whereas CommentInfo keeps its user id as Long.
 */
package com.ws.lib_websocket.module.entity

data class ImDeleteBean(val friendUid:Int)
