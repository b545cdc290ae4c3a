/*
 * Groups string a, Int code and a list of RatingInfo entries in d.
 */
package com.ws.lib_websocket.module.entity

import com.ws.lib_websocket.module.bean.RatingInfo

data class CommentResult(val a:String,val code:Int,val d:List<RatingInfo>)
