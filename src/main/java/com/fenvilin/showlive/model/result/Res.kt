/*
 * Immutable data record, except the coin count, which stays mutable, affecting equality and
 * hashing.
 */
package com.fenvilin.showlive.model.result

data class Res(
    var coin: Int,
    val senderImg: String,
    val senderUname: String,
    val uid: Int,
    val img: String,
    val uname: String,
    val type: Int
)
