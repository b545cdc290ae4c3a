/*
 * Pairs a string a with a CommentInfo payload held in d.
 */
package com.ws.lib_websocket.module.entity

data class AddComment(val a:String,val d:CommentInfo)
