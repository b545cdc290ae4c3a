/*
 * Carries the IM token plus TCP and ws server addresses as plain strings.
 */
package com.fenvilin.showlive.model

data class ImConfigDetail(
    val im_token: String,
    val tcp_address: String,
    val ws_address: String
)
