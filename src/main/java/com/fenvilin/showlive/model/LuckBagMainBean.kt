/*
 * Red-packet entry whose type is fixed, while its completion flag and message stay mutable.
 */
package com.fenvilin.showlive.model

data class LuckBagMainBean (    val type: Int,  //红包类型
                                var isComplete: Boolean,    //是否结束
                                var content: String = "")   //留言内容
